package app.profile

/** ResortSection's companion (ResortSection.Companion); no caller uses a member of it. */
class ResortSectionCompanion
