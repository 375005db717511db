// Parked (session 10, verbatim) from app/resort/search/MapSetupFunction.kt: kinds 0, 1, 4-7, 14-17, 21 and 23, which no
// file constructs; their names are in no built package (OfflineMap has resortId, not id). Built: 2 TinkKeyAdapter, 3, 8-13 LiveResortRepository, 18-20, 22, 24, 25/26 MapStyleFunction, 27-29 GeoJsonSourceConfigurer.
//import app.db.OfflineMap
//import app.db.RowGroupEntry
//import attributes.NamedValue
//import com.mapbox.common.b_2
//import descriptors.ClassDescriptorBuilder
//import features.FeatureType
//import features.MapFeature
//import grid.CellKey
//import javax.xml.namespace.QName
//import namespaces.NamespaceListSerializer
//import options.ReaderOptions
//import primitives.ContentTextDescriptor
//import sources.RasterDemSourceBuilder
//import structure.IndexedItem
//import structure.XmlElementDescriptor
//import styleproperties.PropertyValue
//import values.ValueConverter
//import xmlio.NamespaceBinding
//            0 -> {
//                val builder = arg as XmlConfigBuilder
//                // Fall back to the default factory when the native one cannot be created
//                val factory = runCatching { DelegatingReaderFactory(NativeReaderProvider(), 1) }
//                    .getOrDefault(DefaultReaderFactory) as ReaderFactory
//                // The factory is set on the options before ReaderConfig is built from them.
//                val options = ReaderOptions()
//                options.streamingFactory = factory
//                builder.configure(ReaderConfig(options))
//                Unit
//            }
//            1 -> {
//                val descriptor = arg as XmlElementDescriptor
//                descriptor.tagName().toString()
//            }
//            4 -> {
//                // The property keys follow map style names, so they must stay spelled exactly as
//                // "tileSize" and "maxzoom". Tile size and max zoom are passed as Long values.
//                val builder = arg as RasterDemSourceBuilder
//                val tiles = listOf("https://dem.terrain.example/mapterhorn/{z}/{x}/{y}.webp")
//                val tilesValue = ValueConverter.toValue(tiles)
//                val tilesProperty = PropertyValue("tiles", tilesValue)
//                val properties = builder.properties
//                properties.put("tiles", tilesProperty)
//                val encodingValue = ValueConverter.toValue("terrarium")
//                properties.put("encoding", PropertyValue("encoding", encodingValue))
//                val tileSizeValue = ValueConverter.toValue(512L)
//                properties.put("tileSize", PropertyValue("tileSize", tileSizeValue))
//                val maxZoomValue = ValueConverter.toValue(15L)
//                properties.put("maxzoom", PropertyValue("maxzoom", maxZoomValue))
//                Unit
//            }
//            5 -> {
//                val entry = arg as Map.Entry<*, *>
//                // Only the local part is kept, so keys from different namespaces with the same
//                // local part produce equal names.
//                val localPart = (entry.key as QName).localPart
//                NamedValue(localPart, entry.value)
//            }
//            6 -> {
//                val item = arg as IndexedItem
//                item.value.toString()
//            }
//            7 -> {
//                val item = arg as IndexedItem
//                item.value.toString()
//            }
//            14 -> {
//                val key = arg as CellKey
//                // Case 15 passes the same pieces taken from a RowGroupEntry, so the two cases give
//                // matching text for the same row and group.
//                b_2.q("R-", key.row, ":G-", key.group)
//            }
//            15 -> {
//                val entry = arg as RowGroupEntry
//                b_2.q("R-", entry.row, ":G-", entry.group)
//            }
//            16 -> {
//                val binding = arg as NamespaceBinding
//                binding.prefix + " -> " + binding.namespaceURI
//            }
//            17 -> {
//                val builder = arg as ClassDescriptorBuilder
//                // Declaration order fixes the element indices: namespaces is 0 and content is 1.
//                builder.element("namespaces", NamespaceListSerializer.descriptor)
//                builder.element("content", ContentTextDescriptor)
//                Unit
//            }
//            21 -> {
//                val maps = arg as List<OfflineMap>
//                // The set drops duplicate ids.
//                maps.map { it.id }.toSet()
//            }
//            23 -> {
//                // This is true only for TRAIL features. It throws if first is not a MapFeature.
//                val pair = arg as Pair<*, *>
//                (pair.first as MapFeature).type == FeatureType.TRAIL
//            }

