package de.renvivex.mvplib.injection

import android.content.Context

import de.renvivex.mvplib.annotations.MVPInject

/**
 * Hands the app's modules to their users. The Application registers one provider per module,
 * under every type its users ask for; the provider runs on the first request and its instance
 * is kept, so all users share it.
 */
object MVPInjector {

    private class Registration(val provider: () -> Any) {
        @Volatile
        var instance: Any? = null
    }

    private val registry = HashMap<Class<*>, Registration>()

    /**
     * Registers [provider] for all [types]; a later registration of a type replaces the earlier.
     */
    @JvmStatic
    fun register(vararg types: Class<*>, provider: () -> Any) {
        val registration = Registration(provider)
        synchronized(registry) {
            types.forEach { registry[it] = registration }
        }
    }

    /**
     * Drops every registration.
     */
    @JvmStatic
    fun clear() {
        synchronized(registry) { registry.clear() }
    }

    /**
     * Returns the instance registered for [type], creating it on the first call.
     */
    @JvmStatic
    fun <T> get(type: Class<T>): T {
        val registration = synchronized(registry) { registry[type] }
            ?: throw IllegalStateException("No module registered for ${type.name}")
        // Creating a module may inject others, so the lock is per registration.
        synchronized(registration) {
            if (registration.instance == null) {
                registration.instance = registration.provider()
            }
        }
        @Suppress("UNCHECKED_CAST")
        return registration.instance as T
    }

    /**
     * Fills every field annotated with [MVPInject] of [target] and of its super classes.
     * Throws IllegalStateException when a field's type has no registration.
     */
    @JvmStatic
    fun inject(context: Context?, target: Any) {
        var clazz: Class<*>? = target.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                if (field.isAnnotationPresent(MVPInject::class.java)) {
                    field.isAccessible = true
                    field.set(target, get(field.type))
                }
            }
            clazz = clazz.superclass
        }
    }
}
