package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.export.SwitchLambda
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.logo.logo

/**
 * A fragment that displays and manages a Mapbox MapView.
 *
 * Hosts a MapView as its view, exposes the MapboxMap once the view is ready,
 * and hands it to the `onMapReady` callback. Reads map initialization options from its
 * arguments: texture view mode and logo visibility.
 */
internal class MapFragment : Fragment() {

    private var useTextureView: Boolean = false
    private var showLogo: Boolean = true
    var onMapReady: SwitchLambda? = null

    internal lateinit var mapView: MapView
        private set

    /** Null until onViewCreated (callers then wait for onMapReady). */
    internal var mapboxMap: MapboxMap? = null
        private set

    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        val getBoolean = arguments?.getBoolean("arg_use_texture_view")
        useTextureView = getBoolean ?: false
        val getBoolean2 = arguments?.getBoolean("arg_show_logo")
        // `?: true` applies only when there are no arguments at all. A Bundle lacking the key
        // returns false from getBoolean.
        showLogo = getBoolean2 ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View {
        // Texture mode is fixed when the MapView is constructed, which is why onCreate reads it
        // before the view exists.
        val initOptions = MapInitOptions(inflater.context, textureView = useTextureView)
        val mapView = MapView(inflater.context, initOptions)
        // Show or hide the Mapbox logo
        val logoPlugin = mapView.logo
        val builder = logoPlugin.settings.toBuilder()
        builder.enabled = showLogo
        val logoSettings = builder.build()
        // Both the enabled flag and the full settings are applied, so the logo state matches
        // showLogo.
        logoPlugin.applyEnabled(logoSettings.enabled)
        logoPlugin.settings = logoSettings
        logoPlugin.applySettings()
        this.mapView = mapView
        return mapView
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        val mapboxMap = mapView.mapboxMap
        this.mapboxMap = mapboxMap
        // onMapReady must be set before onViewCreated. It is not called again if assigned later.
        this.onMapReady?.invoke(mapboxMap)
    }
}
