package mapdetail

/** The map sheet's detail presenter, under the name the upcoming trip screen imports it by. */
typealias MapDetailPresenter = mapsheet.MapDetailPresenter
