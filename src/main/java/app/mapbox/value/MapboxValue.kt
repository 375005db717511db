package app.mapbox.value

import app.style.expression.ExpressionBuilder
import com.mapbox.bindgen.Value

public class MapboxValue : Value {
  public var value: Any? = null
    private set

  /**
   * Boolean and map values leave value null; only the other constructors record what they were
   * built from.
   */
  public constructor(value: Boolean) : super(value)

  public constructor(value: Double) : super(value) {
    this.value = value
  }

  public constructor(value: Long) : super(value) {
    this.value = value
  }

  public constructor(value: String) : super(value) {
    this.value = value
  }

  public constructor(value: HashMap<String, Value>) : super(value)

  /**
   * Each list item is converted before being passed to the parent, while value keeps the original
   * list.
   */
  public constructor(value: List<*>) : super(value.map { Value.fromObject(it) }) {
    this.value = value
  }

  companion object {
    /** The expression ["has", field]: whether a feature has the property [field]. */
    @JvmStatic
    fun hasFilter(field: String): MapboxValue = MapboxValue(ExpressionBuilder("has").addArgument(MapboxValue(field)))

    /** The expression ["get", field]: a feature's property [field]. */
    @JvmStatic
    fun getMatchFilter(field: String): MapboxValue = MapboxValue(ExpressionBuilder("get").addArgument(MapboxValue(field)))
  }

  // The expression name comes first, followed by its arguments
  constructor(expr: ExpressionBuilder) : super(
    ArrayList<Value>().apply {
      add(Value(expr.name))
      addAll(expr.args)
    }
  ) {
    // A literal takes the value of its last argument
    if ("literal" == expr.name) {
      // This cast throws unless the last argument of a literal is a MapboxValue, and it throws
      // when there are no arguments.
      value = (expr.args.last() as MapboxValue).value
    }
  }
}
