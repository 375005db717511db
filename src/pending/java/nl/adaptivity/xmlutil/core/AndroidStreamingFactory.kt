/*
 * Implements Z: a builds an i_2 from the source, close flag and declaration mode unchanged, and b
 * wraps a Reader in b_2, rethrowing any XmlPullParserException as M_2.
 */
package nl.adaptivity.xmlutil.core

import Jd.A_2
import Jd.M_2
import Jd.Q_2
import Jd.Z

import Kd.b_2
import Kd.i_2

import Ld.a_2

import java.io.Reader

import org.xmlpull.v1.XmlPullParserException

public object AndroidStreamingFactory : Z {
    override fun a(
        source: a_2,
        closeInput: Boolean,
        xmlDeclMode: A_2
    ): i_2 = i_2(source, closeInput, xmlDeclMode)

    @Throws(M_2::class)
    override fun b(reader: Reader): Q_2 = try {
        b_2(reader)
    } catch (e: XmlPullParserException) {
        throw M_2(e)
    }
}
