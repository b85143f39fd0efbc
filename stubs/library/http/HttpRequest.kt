/*
 * Stand-in for the request library (not served by any registry): one request, as the app reaches it.
 * setParam names what is sent; execute posts the param's fields (less those marked @ExcludeField, plus
 * HttpConfig's params) as JSON to the server's host followed by the param's getApi(), reads the reply as the
 * listener's result type through HttpConfig's handler, and reports to the listener on HttpConfig's thread.
 * Nothing is reported once the lifecycle owner is destroyed, and a call still under way is then cancelled.
 */
package http

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import annotations.ExcludeField
import app.api.ApiProvider
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.hjq.http.listener.OnHttpListener
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import threads.ThreadMode

class HttpRequest<T> private constructor(private val owner: LifecycleOwner) {

    private var param: ApiProvider? = null

    fun setParam(param: ApiProvider): HttpRequest<T> {
        this.param = param
        return this
    }

    fun param(param: ApiProvider) = setParam(param)

    fun params(param: ApiProvider) = setParam(param)

    fun api(param: ApiProvider) = setParam(param)

    /** Sends the request; [listener]'s type argument is the type the reply is read as. */
    fun execute(listener: OnHttpListener<*>) {
        @Suppress("UNCHECKED_CAST")
        send(listener as OnHttpListener<Any?>, resultType(listener.javaClass))
    }

    fun request(listener: OnHttpListener<*>) = execute(listener)

    fun send(listener: OnHttpListener<*>) = execute(listener)

    fun enqueue(listener: OnHttpListener<*>) = execute(listener)

    fun setCallback(listener: OnHttpListener<*>) = execute(listener)

    /** Sends the request and hands the reply's payload to [block] when the call succeeds. */
    inline fun <reified R> execute(noinline block: (R?) -> Unit) {
        execute(object : OnHttpListener<HttpDataBean<R>> {
            override fun onHttpSuccess(result: HttpDataBean<R>?) = block(result?.obj)
            @Suppress("UNCHECKED_CAST")
            override fun onHttpSuccess(result: Any?, cache: Boolean) = onHttpSuccess(result as HttpDataBean<R>?)
            override fun onHttpFail(e: Throwable?) {}
        })
    }

    private fun send(listener: OnHttpListener<Any?>, type: Type) {
        val config = HttpConfig.instance ?: throw IllegalStateException("HttpConfig.instance is not set")
        val api = param ?: throw IllegalStateException("no param set")
        val url = (config.server?.getHost() ?: "") + api.getApi()
        // The param is always posted as a JSON body, whatever the server or param asks for.
        // EasyHttp sends a form body unless the server or param names JSON as its body type.
        val body = GSON.toJsonTree(api).asJsonObject
        config.params.forEach { (k, v) -> if (!body.has(k)) body.add(k, GSON.toJsonTree(v)) }
        val request = Request.Builder().url(url).apply { config.headers.forEach { (k, v) -> header(k, v) } }
            .post(body.toString().toRequestBody(JSON)).build()
        val call = client(config).newCall(request)
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) call.cancel() }
        deliver(config) {
            if (destroyed()) call.cancel() else owner.lifecycle.addObserver(observer)
            listener.onHttpStart(api)
        }
        log(config, "--> $url $body")
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(config, listener, api, observer, null, e)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val outcome = try {
                        Result.success(config.handler!!.requestSuccess(api, it, type))
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    finish(config, listener, api, observer, outcome.getOrNull(), outcome.exceptionOrNull())
                }
            }
        })
    }

    private fun finish(config: HttpConfig, listener: OnHttpListener<Any?>, api: ApiProvider, observer: LifecycleEventObserver,
                       result: Any?, error: Throwable?) {
        log(config, "<-- ${api.javaClass.simpleName} ${error ?: "ok"}")
        deliver(config) {
            owner.lifecycle.removeObserver(observer)
            if (destroyed()) return@deliver
            if (error == null) {
                // The cache flag is always false here, because this stub keeps no cache. EasyHttp,
                // depending on the request's cache mode, can answer from its cache first and then
                // passes true.
                listener.onHttpSuccess(result, false)
            } else {
                listener.onHttpFail(config.handler?.requestFail(api, error) ?: error)
            }
            listener.onHttpEnd(api)
        }
    }

    private fun destroyed() = owner.lifecycle.currentState == Lifecycle.State.DESTROYED

    private fun deliver(config: HttpConfig, block: () -> Unit) {
        if (config.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(block)
        } else {
            block()
        }
    }

    private fun log(config: HttpConfig, message: String) {
        if (config.logEnabled) config.logger?.log(config.logTag, message)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val MAIN = Handler(Looper.getMainLooper())
        private val GSON: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(ExcludeField::class.java) != null
            override fun shouldSkipClass(clazz: Class<*>) = false
        }).create()
        private val clients = HashMap<HttpConfig, OkHttpClient>()

        operator fun invoke(owner: LifecycleOwner): HttpRequest<Any?> = HttpRequest(owner)

        @JvmName("typed")
        operator fun <T> invoke(owner: LifecycleOwner): HttpRequest<T> = HttpRequest(owner)

        private fun client(config: HttpConfig): OkHttpClient = synchronized(clients) {
            clients.getOrPut(config) {
                val base = config.client ?: OkHttpClient()
                config.dispatcherFactory?.let { base.newBuilder().dispatcher(it.create()).build() } ?: base
            }
        }

        /** The type argument that [cls] gives the listener interface, through its superclasses. */
        private fun resultType(cls: Class<*>): Type {
            val bindings = HashMap<TypeVariable<*>, Type>()
            var current: Type? = cls
            while (current != null) {
                val raw = (if (current is ParameterizedType) current.rawType else current) as Class<*>
                if (current is ParameterizedType) {
                    raw.typeParameters.zip(current.actualTypeArguments).forEach { (v, a) -> bindings[v] = resolve(a, bindings) }
                }
                for (itf in raw.genericInterfaces) {
                    if (itf is ParameterizedType && itf.rawType == OnHttpListener::class.java) {
                        return resolve(itf.actualTypeArguments[0], bindings)
                    }
                }
                current = raw.genericSuperclass
            }
            return Any::class.java
        }

        private fun resolve(type: Type, bindings: Map<TypeVariable<*>, Type>): Type = when (type) {
            is TypeVariable<*> -> bindings[type] ?: Any::class.java
            is ParameterizedType -> TypeToken.getParameterized(
                type.rawType, *type.actualTypeArguments.map { resolve(it, bindings) }.toTypedArray()
            ).type
            else -> type
        }
    }
}
