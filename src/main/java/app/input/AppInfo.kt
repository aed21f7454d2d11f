/*
 * Holds an installed app's display name, package name and optional icon, with value equality and
 * hashing over all three fields.
 */
package app.input

import android.graphics.drawable.Drawable
import java.io.Serializable

class AppInfo : Serializable {
    lateinit var appName: String
    lateinit var packageName: String
    @JvmField
    var icon: Drawable? = null

    /**
     * Leaves both lateinit names unset, so equals, hashCode or toString on such an instance throws
     * until they are assigned.
     */
    constructor()

    /** An installed app as the apps grid lists it. */
    constructor(appName: String, icon: Drawable?, packageName: String) {
        this.appName = appName
        this.icon = icon
        this.packageName = packageName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (appName != other.appName) return false
        if (icon != other.icon) return false
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appName.hashCode()
        // A null icon contributes 0, consistent with equals treating two null icons as equal.
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + packageName.hashCode()

        return result
    }

    override fun toString(): String {
        return "PInfo(appname=$appName, icon=$icon, pname=$packageName)"
    }
}
