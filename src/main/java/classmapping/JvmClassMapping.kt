package classmapping

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns a Java [Class] instance corresponding to the given [KClass] instance.
 */
public val <T : Any> KClass<T>.javaClass: Class<T>
    /**
     * Throws ClassCastException if the KClass is not a ClassBasedDeclarationContainer.
     */
    @JvmName("getJavaClass")
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns a Java [Class] instance corresponding to the given [KClass] instance,
 * with primitive types replaced by their wrapper classes.
 */
public val <T : Any> KClass<T>.javaObjectType: Class<Any>
    get() = (this as ClassBasedDeclarationContainer).jClass.let { jClass ->
        if (jClass.isPrimitive)
            // Primitive classes become their boxed wrappers, for example int to java.lang.Integer
            // and void to Void. Non-primitive classes are returned unchanged.
            when (jClass.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> Void::class.java
                else -> jClass
            }
        else jClass
    } as Class<Any>
