/*
 * Builds one Gson instance with adapters for DisplayFrequency, PlanType and the imported
 * ThemeMode. Every toJson and fromJson call here goes through that instance, so those types always
 * use the registered adapters.
 */
package com.calnotec.inapp.sdk.data.model

import theme.ThemeMode as IapThemeMode

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Shared Gson instance with the SDK's type adapters registered.
 */
object SdkGson {
    private val gson = GsonBuilder()
        .registerTypeAdapter(DisplayFrequency::class.java, DisplayFrequencyAdapter())
        .registerTypeAdapter(PlanType::class.java, PlanTypeAdapter())
        .registerTypeAdapter(IapThemeMode::class.java, IapThemeModeAdapter())
        .create()

    fun toJson(src: Any): String = gson.toJson(src)

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * Use this overload for generic targets such as subscriptionInfoListType, because a Class
     * alone loses the List element type to erasure.
     */
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    /**
     * Pre-built type for List<SubscriptionInfo>.
     */
    val subscriptionInfoListType: Type =
        TypeToken.getParameterized(List::class.java, SubscriptionInfo::class.java).type
}
