package com.renronor.epass.freeclient.ws

class Ti {
    var FName: String? = null
    var VName: String? = null
    var Gtin: String? = null
    var TNVD: String? = null
    var NetWeight: String? = null
    var GrWeight: String? = null
    var СasWeight: String? = null
    var Calorific: String? = null
    var Country: String? = null
    var GGR: String? = null
    var Consist: String? = null
    var Nutrit: String? = null
    var Terms: String? = null
    var Count: String? = null
    var AddInfo: String? = null
    var Brand: String? = null
    var Subbrand: String? = null
    var Unit: String? = null
    var Diam: String? = null
    var H: String? = null
    var W: String? = null
    var D: String? = null
    var Cert: String? = null
    var CC: String? = null
    var OKRB: String? = null
    var CasWeight: String? = null
    var DrWeight: String? = null
    var ManufactName: String? = null
    var ProvName: String? = null
    var ProvUNP: Long? = null
    var ProvGLN: Long? = null
    var ProvAddress: String? = null
    var StorCond: String? = null
    var MinTemp: Int? = null
    var MaxTemp: Int? = null
    var MinHumid: Int? = null
    var MaxHumid: Int? = null
    var InnerGtins = emptyArray<String>()
    var Images = emptyArray<String>()
    var Json: String? = null
}
