// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), because that library is only on JitPack, which is
// not served here. It asks the activity for runtime permissions through a headless fragment's permission launcher.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.AsyncSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Emits one Permission per name, in the given order, once the user has answered; must be subscribed on the main thread. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val missing = permissions.filterNot(::isGranted)
        val answers = if (missing.isEmpty()) Observable.just(emptyMap()) else fragment().request(missing.toTypedArray())
        answers.concatMapIterable { granted ->
            permissions.map { name ->
                val isGranted = granted[name] ?: isGranted(name)
                Permission(name, isGranted, !isGranted && activity.shouldShowRequestPermissionRationale(name))
            }
        }
    }

    private fun fragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        return manager.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    class RequestFragment : Fragment() {
        private var answers: AsyncSubject<Map<String, Boolean>>? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            answers?.run { onNext(result); onComplete() }
            answers = null
        }

        fun request(permissions: Array<String>): Observable<Map<String, Boolean>> {
            val subject = AsyncSubject.create<Map<String, Boolean>>()
            answers = subject
            launcher.launch(permissions)
            return subject
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
