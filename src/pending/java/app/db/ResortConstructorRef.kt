package app.db

import app.cancel.TwelveArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [MappingNode]. */
class ResortConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    TwelveArgFunction {
    companion object {
        /**
         * Arity 12 matches the descriptor's parameter count. The \$ escapes stop Kotlin from
         * reading $Node as a string template inside the nested type name.
         */
        @JvmField
        val INSTANCE: ResortConstructorRef = ResortConstructorRef(
            12,
            MappingNode::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;JLcom/zalmetix/slopes/vo/LocalizedNames;Ljava/util/List;Ljava/util/List;Lcom/zalmetix/slopes/db/vo/RenriVia\$Node\$Type;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;DD)V",
            0
        )
    }
}
