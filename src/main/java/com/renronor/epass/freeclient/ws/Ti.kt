/*
 * Holds one trade item decoded by Gson from the JSON that WebHelper fetches. Each property maps to
 * a JSON key, given by @SerializedName or, where there is none, by the property's own name.
 * WebHelper sets gtin and Json itself after parsing, so those two hold the requested code and the
 * raw body rather than only what the response said.
 */
package com.renronor.epass.freeclient.ws

import com.google.gson.annotations.SerializedName

class Ti {
    @SerializedName("FName") var fName: String? = null
    @SerializedName("VName") var vName: String? = null
    @SerializedName("Gtin") var gtin: String? = null
    @SerializedName("TNVD") var tnvd: String? = null
    @SerializedName("NetWeight") var netWeight: String? = null
    @SerializedName("GrWeight") var grWeight: String? = null
    @SerializedName("СasWeight") var сasWeight: String? = null
    @SerializedName("Calorific") var calorific: String? = null
    @SerializedName("Country") var country: String? = null
    @SerializedName("GGR") var ggr: String? = null
    @SerializedName("Consist") var consist: String? = null
    @SerializedName("Nutrit") var nutrit: String? = null
    @SerializedName("Terms") var terms: String? = null
    @SerializedName("Count") var count: String? = null
    @SerializedName("AddInfo") var addInfo: String? = null
    @SerializedName("Brand") var brand: String? = null
    @SerializedName("Subbrand") var subbrand: String? = null
    @SerializedName("Unit") var unit: String? = null
    @SerializedName("Diam") var diam: String? = null
    @SerializedName("H") var h: String? = null
    @SerializedName("W") var w: String? = null
    @SerializedName("D") var d: String? = null
    @SerializedName("Cert") var cert: String? = null
    /**
     * With no annotation, Gson reads this from a key spelled exactly CC, and CasWeight, InnerGtins
     * and Json below work the same way.
     */
    var CC: String? = null
    @SerializedName("OKRB") var okrb: String? = null
    var CasWeight: String? = null
    @SerializedName("DrWeight") var drWeight: String? = null
    @SerializedName("ManufactName") var manufactName: String? = null
    @SerializedName("ProvName") var provName: String? = null
    /**
     * For these numeric fields, a JSON value that can't be read as a number makes Gson's parse
     * throw.
     */
    @SerializedName("ProvUNP") var provUNP: Long? = null
    @SerializedName("ProvGLN") var provGLN: Long? = null
    @SerializedName("ProvAddress") var provAddress: String? = null
    @SerializedName("StorCond") var storCond: String? = null
    @SerializedName("MinTemp") var minTemp: Int? = null
    @SerializedName("MaxTemp") var maxTemp: Int? = null
    @SerializedName("MinHumid") var minHumid: Int? = null
    @SerializedName("MaxHumid") var maxHumid: Int? = null
    /**
     * Gson builds Ti through its no-argument constructor, so this stays an empty array when the
     * response has no such key.
     */
    var InnerGtins = emptyArray<String>()
    @SerializedName("Images") var images = emptyArray<String>()
    var Json: String? = null
}
