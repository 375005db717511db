package app.sync2
