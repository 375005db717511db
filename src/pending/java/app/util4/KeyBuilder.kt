/*
 * KeyBuilder keeps three untyped slots, first, second and third, and each method casts them to the
 * types it needs. a, b, c and d treat the slots as type URL, key class and key format, and b
 * builds a new key through lookups in registries. The build methods check parameters, key material
 * and an optional ID, then add an output prefix. setKeySize and setTagSize fill the slots that
 * buildAesCmacParameters reads. applyToLayer and renderMarkdown read the same slots as style
 * inputs and Markdown inputs, so callers must fill them with the matching types first.
 */
package app.util4

import librarymembers.*
import D7.A0
import D7.Z0_2
import D7.v0_2
import D7.w0_2

import Id.h_2

import L2.D_2

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.bumptech.glide.f
import com.google.android.material.textview.MaterialTextView
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.w
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleManager

import app.work2.T

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

import kotlin.ranges.IntRange

import q7.g
import q7.m_2

import r7.q_2
import r7.z_2

import app.activity3.X0

import t8.p_2

import y7.B_2
import y7.C_2
import y7.G_2
import y7.H_2
import y7.e_2
import y7.r_2
import y7.s_2

import z7.d_2
import z7.j_2
import z7.n
import z7.o_2

import java.lang.reflect.Method

class KeyBuilder() : g {
  /**
   * A slot holding the wrong type, or null where a non-null cast is made, fails with a cast or
   * null-pointer exception at the point of use.
   */
  @JvmField
  var first: Any? = null
  @JvmField
  var second: Any? = null
  @JvmField
  var third: Any? = null

  /**
   * a, b, c and d read the values stored by this constructor: type URL in first, class in second,
   * key format in third.
   */
  constructor(typeUrl: String?, keyClass: Class<*>?, keyFormatKeyData: v0_2?) : this() {
    this.first = typeUrl
    this.second = keyClass
    this.third = keyFormatKeyData
  }

  constructor(argumentRange: IntRange, parameterLists: Array<MutableList<Any?>>?, method: Method?) : this() {
    this.first = argumentRange
    this.second = parameterLists
    this.third = method
  }

  /**
   * Fails with a cast exception when second holds something else, such as the IntRange
   * constructor's parameterLists.
   */
  override fun a(): Class<*> = second as Class<*>

  override fun c(): String = first as String

  // Creates a new key from a RAW template of this type and returns it as serialized key data.
  override fun b(keyProto: i_2): w0_2 {
    val templateBuilder = A0.F()
    templateBuilder.h(first as String)
    templateBuilder.i(keyProto)
    templateBuilder.g(Z0_2.RAW)
    // The template becomes parameters, and the creator registered for the parameters' runtime
    // class makes the key; a missing creator throws GeneralSecurityException.
    val key = C_2.l(templateBuilder.b() as A0)
    val parameters: m_2 = s_2.b.c(key)
    val p: q7.c_2
    // Both the lookup and the key creation run while this code holds the monitor of y7.m_2.b.
    synchronized(y7.m_2.b) {
      val i = y7.m_2.b.a[parameters.javaClass] as z_2?
        ?: throw GeneralSecurityException(
          "Cannot create a new key for parameters " + parameters
            + ": no key creator for this class was registered."
        )
      p = i.a(parameters)
    }
    val b = s_2.b.a.get() as H_2
    // The serializer is found by the pair of key class and B_2 class. The containsKey check comes
    // before the get, so a missing entry gives a clear error rather than a null cast.
    val serializerKey = G_2(p.javaClass, B_2::class.java)
    if (!b.a.containsKey(serializerKey)) {
      throw GeneralSecurityException("No Key serializer for $serializerKey available")
    }
    val serializer = b.a[serializerKey] as e_2
    val supportFragmentManager: B_2 = serializer.b.h(p)
    // The serialized form's type URL, value and third field are copied into a new w0_2, with m.e()
    // called before each of the three writes.
    val m: w = w0_2.F()
    val typeUrl = supportFragmentManager.w_2 as String
    m.e()
    w0_2.y(m.x as w0_2, typeUrl)
    val keyValue = supportFragmentManager.y as i_2
    m.e()
    w0_2.z(m.x as w0_2, keyValue)
    val uninitialized = supportFragmentManager.z as v0_2
    m.e()
    w0_2.A(m.x as w0_2, uninitialized)
    return m.b() as w0_2
  }

  /**
   * Rebuilds a serialized form from the type URL in first, the given keyData, third as v0_2, RAW
   * and a null ID, then converts it to the class held in second.
   */
  override fun d(keyData: i_2): Any? {
    val stringBuilder = B_2.j(
      first as String,
      keyData,
      third as v0_2,
      Z0_2.RAW,
      null
    )
    val i = s_2.b.a(stringBuilder)
    return r_2.b.b(i, second as Class<*>)
  }

  /**
   * Expects first as o_2 parameters, second as B5.i_2 key material, and third as an Int ID or
   * null.
   */
  fun buildHmacParameters(): j_2 {
    val builder = this.first as o_2?
        ?: throw GeneralSecurityException("Cannot build without parameters and/or key material")

    val builder2 = this.second as B5.i_2?
        ?: throw GeneralSecurityException("Cannot build without parameters and/or key material")

    // builder.a must equal the byte length of the key material, so 32 against a 16-byte key
    // throws.
    if (builder.a != (builder2.x as F7.a_2).a.size) {
      throw GeneralSecurityException("Key size mismatch")
    }

    // The ID rules run both ways: parameters whose a() is true need an ID, and parameters whose
    // a() is false must have none.
    if (builder.a() && third == null) {
      throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
    }

    if (!(first as o_2).a() && third != null) {
      throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
    }

    return j_2(
      first as o_2,
      second as B5.i_2,
      when (builder.c) {
        // ByteBuffer writes big-endian, so ID 0x0102 under n.b gives the prefix 01 00 00 01 02,
        // while n.c or n.d gives 00 00 00 01 02.
        n.b -> F7.a_2.a(
          ByteBuffer.allocate(5)
            .put(1.toByte())
            .putInt(third as Int)
            .array()
        )

        n.c, n.d -> F7.a_2.a(
          ByteBuffer.allocate(5)
            .put(0.toByte())
            .putInt(third as Int)
            .array()
        )

        // n.e gives an empty prefix, and any other variant throws IllegalStateException.
        n.e -> F7.a_2.a(byteArrayOf())
        else -> throw IllegalStateException("Unknown HmacParameters.Variant: ${(first as o_2).c}")
      },
      third as Int?
    )
  }

  /**
   * Reads the key size from first, the tag size from second and a z7.c_2 variant from third, and
   * throws if any of them is unset.
   */
  fun buildAesCmacParameters(): d_2 {
    val builder = this.first as Int? ?: throw GeneralSecurityException("key size not set")

    if (this.second == null) {
      throw GeneralSecurityException("tag size not set")
    }

    if (this.third == null) {
      throw GeneralSecurityException("variant not set")
    }

    return d_2(builder, this.second as Int, this.third as z7.c_2)
  }

  /**
   * first must hold a d_2 here, while buildAesCmacParameters needs an Int in first, so the slot
   * must be reset between the two calls.
   */
  fun buildAesCmacKey(): z7.a_2 {
    val builder = this.first as d_2?
      ?: throw GeneralSecurityException("Cannot build without parameters and/or key material")

    val builder2 = this.second as B5.i_2?
      ?: throw GeneralSecurityException("Cannot build without parameters and/or key material")

    if (builder.a != (builder2.x as F7.a_2).a.size) {
      throw GeneralSecurityException("Key size mismatch")
    }

    if (builder.a() && this.third == null) {
      throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
    }

    if (!builder.a() && this.third != null) {
      throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
    }

    // The lambda is invoked at once and only forwards its four arguments to the z7.a_2
    // constructor.
    return (new@ { builder3: d_2, builder4: B5.i_2, first: F7.a_2, second: Int? ->
      z7.a_2(builder3, builder4, first, second)
    }).invoke(
      this.first as d_2,
      this.second as B5.i_2,
      when (builder.c) {
        // The prefix bytes follow the same scheme as the HMAC builder: a marker byte of 1 or 0,
        // then the four-byte big-endian ID.
        z7.c_2.b -> F7.a_2.a(
          ByteBuffer.allocate(5)
            .put(1.toByte())
            .putInt(third as Int)
            .array()
        )

        z7.c_2.c, z7.c_2.d -> F7.a_2.a(
          ByteBuffer.allocate(5)
            .put(0.toByte())
            .putInt(third as Int)
            .array()
        )

        z7.c_2.e -> F7.a_2.a(byteArrayOf())
        else -> throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: ${builder.c}")
      },
      this.third as Int?,
    )
  }

  /**
   * The size is given in bytes, and the message reports it in bits, so 24 is rejected as "Invalid
   * key size 192".
   */
  fun setKeySize(i: Int) {
    if (i != 16 && i != 32) {
      throw InvalidAlgorithmParameterException(
        String.format(
          "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
          i * 8
        )
      )
    } else {
      this.first = Integer.valueOf(i)
    }
  }

  /**
   * Only tag sizes from 10 to 16 bytes pass, so 9 and 17 both throw.
   */
  fun setTagSize(i: Int) {
    if (i < 10 || 16 < i) {
      throw GeneralSecurityException(A.e_2.j(i, "Invalid tag size for AesCmacParameters: "))
    }
    this.second = Integer.valueOf(i)
  }

  fun applyToLayer(layer: T) {
    // When both names are set, the above name in second wins; when neither is set, layer.b gets a
    // null position.
    val below = third as String?
    val above = second as String?

    layer.b(
      first as MapboxStyleManager,
      above?.let { LayerPosition(it, null, null) }
        ?: below?.let { LayerPosition(null, it, null) }
    )
  }

  fun renderMarkdown(view: MaterialTextView, markdown: String) {
    // The blocks in the forEach calls run once per listener, so an empty list skips the drawable
    // span work and leaves the movement method as it is.
    val linkClickListeners = third as List<ya.c_2>
    linkClickListeners.forEach { it.javaClass }

    val builder = first as p_2
    val config = builder.x as ArrayList<*>
    val pluginFactories = builder.z as M1.a_2
    val classesToReplaceMap = builder.y as ArrayList<*>

    // Each line of the text is passed to this h_2 in turn before parsing ends.
    val logger = h_2(config, pluginFactories, classesToReplaceMap)
    // Hands the text to the parser line by line; "\r\n" counts as a single line break.
    var nextStart = 0
    var lineStart = 0
    var lineEnd = 0
    while (true) {
      val length = markdown.length
      while (true) {
        // Reaching the end with no terminator sets lineEnd to -1 and ends the outer loop, and any
        // text left over is handled after it.
        if (lineEnd >= length) {
          lineEnd = -1
          break
        }
        val charAt = markdown[lineEnd]
        if (charAt == '\n' || charAt == '\r') {
          break
        }
        lineEnd++
      }
      if (lineEnd == -1) {
        break
      }
      logger.i(markdown.substring(lineStart, lineEnd))
      lineStart = lineEnd + 1
      if (lineStart < markdown.length) {
        val charAt2 = markdown[lineEnd]
        // Trace for "a\r\nb": the line "a" ends at 1, the '\n' at 2 is also skipped, the next
        // search starts at 3, and "b" is passed as the tail.
        if ('\r' == charAt2) {
          val charAt3 = markdown[lineStart]
          if ('\n' == charAt3) {
            lineEnd += 2
            nextStart = lineEnd
            lineStart = nextStart
          } else {
            nextStart = lineStart
          }
        } else {
          nextStart = lineStart
        }
      } else {
        nextStart = lineStart
      }
      lineEnd = lineStart
      lineStart = nextStart
    }
    // Text ending in a terminator, such as "a\n", leaves lineStart equal to the length, so no
    // empty tail is passed; plain "a" passes through because lineStart is 0.
    if (markdown.isNotEmpty() && (lineStart == 0 || lineStart < markdown.length)) {
      logger.i(markdown.substring(lineStart))
    }
    logger.f(logger.n)
    val context = C_2(20, logger.k, logger.m, false)
    logger.j.javaClass
    val schemaFactory = Id.m_2(context)
    // Each entry in logger.o receives schemaFactory before the rendering stage starts.
    val iterator = logger.o.iterator()
    while (iterator.hasNext()) {
      (iterator.next() as Nd.a_2).f(schemaFactory)
    }
    val builder4 = logger.l.b as Ld.i_2
    val spanFactories = (builder.A_3 as ArrayList<*>).iterator()
    // The first element of builder.A_3, if there is one, leads to a throw, so rendering goes on
    // only when that list is empty.
    if (spanFactories.hasNext()) {
      throw A.e_2.g(spanFactories)
    }
    linkClickListeners.forEach { it.javaClass }

    val converters = this.second as x7.d_2

    val defaultCompiler = converters.a as D_2

    val defaultCompiler2 = converters.b as F3.d_2

    val props = f(1)

    val visitor = X0(13)

    // The renderer writes into a fresh xa.e_2 and gets only a read-only view of defaultCompiler.a.
    val renderer = q_2(
      defaultCompiler2,
      props,
      xa.e_2(),
      Collections.unmodifiableMap(defaultCompiler.a),
      visitor
    )
    renderer.K(builder4)

    linkClickListeners.forEach { it.javaClass }

    val output = renderer.z as xa.e_2
    var spannableStringBuilder: SpannableStringBuilder = xa.d_2(output.w)
    // Each collected span is applied again with its stored start, end and flags.
    for (span in output.x as ArrayDeque<xa.c_2>) {
      spannableStringBuilder.setSpan(span.a, span.b, span.c, span.d)
    }
    // When rendering yields no text but the input had some, the raw Markdown is shown without
    // spans.
    if (TextUtils.isEmpty(spannableStringBuilder) && !TextUtils.isEmpty(markdown)) {
      spannableStringBuilder = SpannableStringBuilder(markdown)
    }
    linkClickListeners.forEach {
      it.javaClass

      val asyncDrawables =
        spannableStringBuilder.getSpans(
          0,
          spannableStringBuilder.length,
          Aa.i_2::class.java
        )

      if (asyncDrawables != null) {
        val paint = view.paint
        for (asyncDrawable in asyncDrawables) {
          // Adding 0.5 and then truncating rounds the measured width, so 12.6 becomes 13.
          asyncDrawable.z = (paint.measureText(asyncDrawable.x) + 0.5f).toInt()
        }
      }

      val drawableCallbacks =
        spannableStringBuilder.getSpans(
          0,
          spannableStringBuilder.length,
          Aa.j_2::class.java
        )

      // Old Aa.j_2 spans are removed first, so each pass leaves exactly one span covering the
      // text.
      if (drawableCallbacks != null) {
        for (drawableCallback in drawableCallbacks) {
          spannableStringBuilder.removeSpan(drawableCallback)
        }
      }

      val scheduler = Aa.j_2()
      WeakReference(view)
      // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span also grows with text inserted at
      // either end.
      spannableStringBuilder.setSpan(
        scheduler,
        0,
        spannableStringBuilder.length,
        18
      )
    }

    view.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    linkClickListeners.forEach {
      it.javaClass

      // A movement method that is already set is kept; LinkMovementMethod is set only when none
      // exists, which makes the link spans respond to clicks.
      if (view.movementMethod == null) {
        view.movementMethod = LinkMovementMethod.getInstance()
      }
    }
  }
}
