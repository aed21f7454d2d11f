/*
 * Routes a callback parameter to a target object according to the kind. Each branch casts the
 * target and the parameter to the types it expects and then makes one call. Branches 3 and 4 wire
 * a database and its config into app dispatch objects. The other branches forward to SDK or
 * platform helpers, and the else branch catches every kind not listed.
 */
package app.splash

// Moved aside, lines unchanged, from app/splash/CallbackRouter.kt: its imports and branches 3, 4 and 9 to 28
// (and the default), which only Room, InMobi, IronSource, Unity Ads and AppLovin SDK code selects.
import android.os.Bundle
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B6_2
import com.inmobi.media.Ej
import com.inmobi.media.Hg
import com.inmobi.media.Kb
import com.inmobi.media.Of
import com.inmobi.media.S5_2
import com.inmobi.media.U7_2
import com.inmobi.media.X_2
import com.inmobi.media.a0_2
import com.inmobi.media.df
import com.inmobi.media.f3_2
import com.inmobi.media.hc
import com.inmobi.media.hg
import com.inmobi.media.ib
import com.inmobi.media.ic
import com.inmobi.media.r6_2
import com.inmobi.media.sm
import com.inmobi.media.t2
import com.inmobi.media.ub
import com.inmobi.media.uf
import com.inmobi.media.v6_2
import com.inmobi.media.w6_2
import com.inmobi.media.xd
import com.ironsource.sdk.controller.v_2
import com.ironsource.w8_2
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import dispatch.AdConfigProvider
import dispatch.AdViewRemover
import dispatch.DatabaseConfig
import sqlite.SqlDatabase
        /**
         * Branch 3 only stores the database on the provider and yields Unit. Nothing is opened or
         * checked here.
         */
        3 -> { val db = param as SqlDatabase; (target as AdConfigProvider).database = db; Unit }
        /**
         * Yields whatever configure returns instead of an explicit Unit, so the router's result
         * depends on that method.
         */
        4 -> { val config = param as DatabaseConfig; (target as AdViewRemover).configure(config) }
        9 -> { val cleared = param as Boolean; Ej.a(target as Ej, cleared) }
        10 -> Kb.a(target as Kb, param as f3_2)
        11 -> S5_2.a(target as S5_2, param as Throwable)
        12 -> U7_2.a(target as Hg, param as Ej)
        13 -> a0_2.a(target as a0_2, param as X_2)
        /**
         * The parameter must be a boxed Short. An Int or any other number throws a
         * ClassCastException.
         */
        14 -> { val value = param as Short; df.a(target as uf, value) }
        15 -> hc.a(target as ic, param as X_2)
        16 -> hg.a(target as hg, param as Throwable)
        17 -> ib.a(target as ib, param as B6_2)
        18 -> r6_2.a(target as r6_2, param as JSONObject)
        19 -> sm.a(target as sm, param as f3_2)
        20 -> t2.a(target as t2, param as B6_2)
        21 -> ub.a(target as ub, param as Of)
        22 -> v6_2.a(target as v6_2, param as String)
        23 -> w6_2.a(target as w6_2, param as JSONObject)
        /**
         * The target here is a plain IntArray rather than an SDK object.
         */
        24 -> xd.a(target as IntArray, param as f3_2)
        25 -> v_2.a(target as v_2, param as w8_2)
        26 -> AndroidFullscreenWebViewAdPlayer.b(target as AndroidFullscreenWebViewAdPlayer, param as Throwable)
        27 -> AndroidAppSetIdDataSource.b(target as AndroidAppSetIdDataSource, param as AppSetIdInfo)
        /**
         * Branch 28 is the last explicit kind. Any other value, including unknown ones, falls to
         * the else branch, which treats the target as a Bundle and the parameter as a String.
         */
        28 -> CachedFIdDataSource.a(target as CachedFIdDataSource, param as Throwable)
        else -> MaxAdRevenueListener.a(target as Bundle, param as String)
