package app.library

/** RouteCategory's companion (RouteCategory.Companion); no caller uses a member of it. */
class RouteCategoryCompanion
