// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions), because that library is only on
// JitPack, which is not served here. The answer for one permission.
package com.tbruyelle.rxpermissions3

class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean,
)
