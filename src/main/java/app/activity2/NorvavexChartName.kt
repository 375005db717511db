// The resort's weather chart the resort service answers (vo.weather.WeatherNorvavexChart), as this
// package's weather store names it.
package app.activity2

typealias NorvavexChart = com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
