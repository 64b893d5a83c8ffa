/*
 * Base category model that Gson reads through the keys id, name, icon and names; it is
 * Serializable and sorts by display name. The display name is localized from names. Setting names
 * copies the entry for the device language into name. Each read of name checks names again for the
 * current language and maps uk to ua. Equality and hashing use id when it is set and the name
 * otherwise.
 */
package com.lorranix.ngtv.data.models.categories

import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.IconSet
import java.io.Serializable
import java.util.Locale

abstract class Category(name: String) : Serializable, Comparable<Category> {
    @SerializedName("id")
    var id: Int? = null
    var drawableResId = 0

    @SerializedName("name")
    var name: String = name
        get() {
            // A read that finds a match also stores it in the backing field, so a later language
            // with no entry keeps the last name found.
            names?.let {
                val lang = Locale.getDefault().language
                // Ukrainian names are keyed by "ua" rather than "uk"
                val correctLang = if ("uk" == lang) "ua" else lang
                if (it.containsKey(correctLang)) {
                    field = it[correctLang]!!
                }
            }
            return field
        }
    var isDivider = false

    @SerializedName("icon")
    private var iconSet: IconSet? = null
    var drawableUrlSd: String? = null
        get() = field ?: iconSet?.sd

    @SerializedName("names")
    var names: HashMap<String, String>? = null
        set(value) {
            field = value
            val lang = Locale.getDefault().language
            if (value != null && value.containsKey(lang)) {
                name = value[lang]!!
            }
        }

    override fun compareTo(other: Category): Int {
        return name.compareTo(other.name)
    }

    override fun hashCode(): Int {
        return id?.let { 31 * id!! } ?: (31 * name.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Category
        // With an id on this side, ids must match; with no id, the other id must also be null and
        // the names must be equal.
        return id?.let { id == other.id } ?: (other.id == null && name == other.name)
    }

    override fun toString(): String {
        return "Category{" +
            "name='" + name + '\'' +
            ", id=" + id +
            ", drawableResId=" + drawableResId +
            ", iconSet='" + iconSet + '\'' +
            ", names='" + names + '\'' +
            '}'
    }
}
