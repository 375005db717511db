package utils

import android.app.Application

/** The application, as SlopesComponent.appInfo() hands it out (a new one on each call). */
class AppInfo(val application: Application)
