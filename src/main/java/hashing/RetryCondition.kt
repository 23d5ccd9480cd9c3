package hashing

import com.lemon.lv.clipmonetize.platform.HttpResponse

/**
 * Retry while the request got no answer or a failed one.
 */
class RetryCondition : (HttpResponse?) -> Boolean {
    override fun invoke(response: HttpResponse?): Boolean = response?.isSuccess != true
}
