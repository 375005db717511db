// The rest of app.activity.RouteImporter: the route and document import methods, of another
// generation than the library store the start path builds (they need FeatureDTO, app.color.ParsedMapFile,
// JSONHelper, makeDtos, stringifyCoordPair, an importPlace taking connectorId/name/notes/primaryStyleId/
// tagList/geoJSON/itemDTOs, StoreHolder.insertFeatureDTOs and a feature's place.items). The file import
// itself now runs through FeatureImportAction. Move these back into RouteImporter once those exist.
// Imports they used: app.color.ParsedMapFile, app.db.UserCollection, app.logbook.timeline.ResultMapper,
// com.zalmetix.slopes.location.LocationCoordinate2D.
    suspend fun saveImportedRoute(
        name: String?,
        styleId: String?,
        items: List<FeatureDTO>
    ): UserCollection? = runSuspend {
        val namePrefix = "Route: "
        // "route: Ridge Run" becomes "Ridge Run"; a name that is only the prefix, or the prefix
        // plus blanks, keeps the full original name.
        val normalizedName = if (
            name != null &&
            name.startsWith(namePrefix, ignoreCase = true) &&
            name.length > namePrefix.length
        ) {
            name.substring(namePrefix.length).trim().ifEmpty { name }
        } else {
            name
        }
        // The line's points follow item order, and the route is saved with no notes, tags or
        // items.
        importPlace(
            connectorId = "route",
            name = normalizedName,
            notes = null,
            primaryStyleId = styleId,
            tagList = emptySet(),
            geoJSON = "{\"type\":\"LineString\",\"coordinates\":[${items.joinToString(",") { f -> stringifyCoordPair(f)}}]}",
            itemDTOs = emptyList()
        )
    }

    suspend fun importRoute(
        coords: ArrayList<LocationCoordinate2D>,
        title: String?,
        color: String?,
        style: String?,
        description: String?,
        tags: Set<String>
    ): UserCollection? {
        // Throws before any dispatcher switch, since a LineString needs two points.
        if (coords.size < 2) {
            throw IllegalArgumentException("A route needs at least two coordinates")
        }
        // GeoJSON puts longitude first, so latitude 45.5 and longitude -73.6 becomes
        // "[-73.6,45.5]".
        val coordinateJSON = coords.joinToString(",") { coord ->
            "[${coord.longitude},${coord.latitude}]"
        }
        return runSuspend {
            // The color argument is stored as the primary style id.
            importPlace(
                connectorId = "route",
                name = title,
                notes = description,
                primaryStyleId = color,
                tagList = tags,
                geoJSON = "{\"type\":\"LineString\",\"coordinates\":[$coordinateJSON]}",
                itemDTOs = emptyList()
            )
        }
    }

    suspend fun insertAll(items: Collection<FeatureDTO>) {
        runSuspend { store.insertFeatureDTOs(items) }
    }

    suspend fun importPlace(id: String): UserCollection? {
        // An unknown id returns null before any feature lookup.
        val place = runSuspend { store.getCollectionById(id) } ?: return null
        val importedTitle = runSuspend { place.derivedTitle }
        val styleId = place.primaryStyleId
        // A missing feature or place gives an empty list, so the saved line has an empty
        // coordinates array.
        val dtoItems = runSuspend { source.getFeatureById(id)?.place?.items ?: emptyList() }
        return saveImportedRoute(importedTitle, styleId, dtoItems)
    }

    suspend fun importDocument(
        parsed: ParsedMapFile,
        sourcePath: String,
        payload: ResultMapper
    ): List<FeatureDTO> {
        // One timestamp serves both the DTOs and the fallback title.
        val now = clock()
        // "Trail Map.kml" becomes "Trail Map"; ".kml" or a blank path gives null.
        val fallback = sourcePath.substringBeforeLast('.').trim().ifEmpty { null }
        val documentName = parsed.documentName?.trim()?.ifEmpty { null } ?: fallback
        // Only documents with more than one feature are grouped and saved as a route.
        val shouldCreateRoute = parsed.features.size > 1

        val dtos = runSuspend {
            parsed.makeDtos(
                documentName = documentName,
                userId = source.getUserId(),
                importedAt = now,
                payload = payload,
                jsonEncoder = JSONHelper.jsonEncoder,
                groupIntoCollection = shouldCreateRoute
            )
        }

        // The saved collection is discarded; the DTOs are returned either way.
        if (shouldCreateRoute) {
            saveImportedRoute(
                name = documentName ?: formatImportTitle(now),
                styleId = null,
                items = dtos
            )
        }

        return dtos
    }

    override fun replaceItems(id: String, items: List<FeatureDTO>) {
        // An unknown id is ignored; otherwise the features are replaced first, then
        // deleteIfPresent queues the upload only when the user owns the collection.
        if (store.getFeatureById(id) == null) {
            return
        }
        store.setCollectionFeatures(id, items)
        deleteIfPresent(id)
    }

