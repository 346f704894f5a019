package com.renronor.epass.freeclient

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renronor.epass.freeclient.ui.ArrayItem
import com.renronor.epass.freeclient.ui.DataChildViewItem
import com.renronor.epass.freeclient.ui.ErrorChildViewItem
import com.renronor.epass.freeclient.ui.GroupViewItem
import com.renronor.epass.freeclient.ws.BeptDataCallback
import com.renronor.epass.freeclient.ws.BeptDataQuery
import com.renronor.epass.freeclient.ws.BeptImageCallback
import com.renronor.epass.freeclient.ws.BeptImageQuery
import com.renronor.epass.freeclient.ws.Ti

class AppViewModel(application: Application) : AndroidViewModel(application) {

    private var queryData: BeptDataQuery? = null
    private var queryImage: BeptImageQuery? = null

    private val _destination = MutableLiveData<NavigationDestination?>(null)
    val destination: LiveData<NavigationDestination?>
        get() = _destination

    /**
     * LiveData redelivers its current value to new observers. Resetting to null after navigating
     * keeps a RESULTS value from triggering navigation again.
     */
    fun setDestinationToNull() {
        _destination.value = null
    }

    //данные для отображения
    var imageLoading = false
    var imgLiveData = MutableLiveData<Bitmap?>(null)
    var tiBlockData: ArrayList<ArrayItem> = arrayListOf()

    fun loadData(gtin: String) {
        //сброс данных определенных предыдущим запросом
        tiBlockData.clear()

        // Clears the previous product's bitmap at once, so it is not shown while the new request
        // runs.
        imgLiveData.postValue(null)
        // Stays true until an image callback fires or the product turns out to have no images. The
        // not-found branch returns before either can happen.
        imageLoading = true

        //stop prev request
        queryData?.stopDataRequest()

        queryData = BeptDataQuery(gtin, object : BeptDataCallback {
            override fun onLoad(ti: Ti) {
                Log.d(TAG, "onLoad")
                // A missing functional name counts as "product not found". Only the GTIN row and
                // an error row are shown.
                if (ti.fName == null) {
                    tiBlockData.add(DataChildViewItem("Штрих-код товара (GTIN)", ti.gtin))
                    tiBlockData.add(ErrorChildViewItem("Товар не найден"))
                    // Posted only after the rows are added, so an observer reacting to RESULTS
                    // sees the complete list.
                    _destination.postValue(NavigationDestination.RESULTS)
                    Log.d(TAG, "onLoad done - not found")
                    return
                }

                val t5 = ti.images

                if (t5.size != 0){
                    //do load image
                    Log.d(TAG, "loading image...")
                    // The image request runs alongside the list building below. Its result comes
                    // back through imgLiveData, not tiBlockData.
                    loadImage(ti.images)
                } else {
                    imageLoading = false
                }

                //собираем данные о товаре в tiBlockData
                tiBlockData.add(DataChildViewItem("Штрих-код товара (GTIN)", ti.gtin))

                var ch: GroupViewItem

                // This group is always added, with no emptiness checks on its fields.
                ch = GroupViewItem("Предоставитель информации", ti.provName)
                ch.addChild("Код GLN", ti.provGLN.toString())
                ch.addChild("Адрес", ti.provAddress)
                ch.addChild("УНП", ti.provUNP.toString())
                tiBlockData.add(ch)

                tiBlockData.add(DataChildViewItem("Производитель товара", ti.manufactName))
                tiBlockData.add(DataChildViewItem("Функциональное наименование", ti.fName))
                tiBlockData.add(DataChildViewItem("Бренд товара", ti.brand))
                tiBlockData.add(DataChildViewItem("Суббренд товара", ti.subbrand))
                tiBlockData.add(DataChildViewItem("Разновидность товара", ti.vName))

                val s1 = ti.country
                if (s1 != null && s1.isNotEmpty())
                    tiBlockData.add(DataChildViewItem("Страна происхождения товара", ti.country))


                ch = GroupViewItem("Упаковка, габариты товара", "")

                val s2 = ti.w
                if (s2 != null && s2.isNotEmpty()) ch.addChild("Длина", s2)

                val s3 = ti.d
                if (s3 != null && s3.isNotEmpty()) ch.addChild("Глубина", s3)

                val s4 = ti.h
                if (s4 != null && s4.isNotEmpty()) ch.addChild("Высота", s4)

                val s5 = ti.diam
                if (s5 != null && s5.isNotEmpty()) ch.addChild("Диаметр", s5)

                val s6 = ti.count
                if (s6 != null && s6.isNotEmpty()) ch.addChild("Количество", s6)

                val s7 = ti.unit
                if (s7 != null && s7.isNotEmpty()) ch.addChild("Ед. измерения", s7)

                // A group is added only when at least one child passed its null/empty check, so
                // untitled groups never show up empty.
                if (ch.Items.size > 0) {
                    tiBlockData.add(ch)
                }


                ch = GroupViewItem("Документы соответствия", "")

                val s8 = ti.cert
                if (s8 != null && s8.isNotEmpty()) ch.addChild("Сертификат соотв-ия", s8)

                val s9 = ti.ggr
                if (s9 != null && s9.isNotEmpty()) ch.addChild("Карты ГГР", s9)

                if (ch.Items.size > 0) {
                    tiBlockData.add(ch)
                }


                ch = GroupViewItem("Коды товара по классификаторам", "")

                val s10 = ti.tnvd
                if (s10 != null && s10.isNotEmpty()) ch.addChild("Код ТН ВЭД ЕАЭС", s10)

                val s11 = ti.okrb
                if (s11 != null && s11.isNotEmpty()) ch.addChild("ОКРБ-007", s11)

                val s12 = ti.addInfo
                if (s12 != null && s12.isNotEmpty()) ch.addChild("Дополнительные сведения", s12)

                if (ch.Items.size > 0) {
                    tiBlockData.add(ch)
                }


                //масса, состав, товара.
                ch = GroupViewItem("Масса, состав товара", "")

                val s13 = ti.consist
                if (s13 != null && s13.isNotEmpty()) ch.addChild("Состав", s13)

                val s14 = ti.netWeight
                if (s14 != null && s14.isNotEmpty()) ch.addChild("Масса нетто", s14)

                val s15 = ti.grWeight
                if (s15 != null && s15.isNotEmpty()) ch.addChild("Масса брутто", s15)

                val s16 = ti.сasWeight
                if (s16 != null && s16.isNotEmpty()) ch.addChild("Сухая масса", s16)

                val s17 = ti.drWeight
                if (s17 != null && s17.isNotEmpty()) ch.addChild("Масса сухого вещества ", s17)

                val s18 = ti.calorific
                if (s18 != null && s18.isNotEmpty()) ch.addChild("Энергетическая ценность", ti.calorific.toString())

                val s19 = ti.nutrit
                if (s19 != null && s19.isNotEmpty()) ch.addChild("Пищевая ценность", s19)

                if (ch.Items.size > 0) {
                    tiBlockData.add(ch)
                }

                //Условия хранения товара.
                ch = GroupViewItem("Условия хранения товара", "")

                val s20 = ti.terms
                if (s20 != null && s20.isNotEmpty()) ch.addChild("Срок годности", s20)

                val tmp1 = ti.minTemp
                // Zero is skipped just like null, so a stored limit of exactly 0 never appears.
                // The same rule applies to the three limits below.
                if (tmp1 != null && tmp1 != 0) ch.addChild("Минимальная температура хранения", ti.minTemp.toString())

                val tmp2 = ti.maxTemp
                if (tmp2 != null && tmp2 != 0) ch.addChild("Максимальная температура хранения", ti.maxTemp.toString())

                val humidMin = ti.minHumid
                if (humidMin != null && humidMin != 0) ch.addChild("Минимальная влажность при хранении", ti.minHumid.toString())

                val humidMax = ti.maxHumid
                if (humidMax != null && humidMax != 0) ch.addChild("Максимальная влажность при хранении", ti.maxHumid.toString())

                val s21 = ti.storCond
                if (s21 != null && s21.isNotEmpty()) ch.addChild("Другие условия хранения", s21)

                if (ch.Items.size > 0) {
                    tiBlockData.add(ch)
                }

                // Every optional group is built before this post, for the same reason as in the
                // not-found branch.
                _destination.postValue(NavigationDestination.RESULTS)

                Log.d(TAG, "onLoad done")
            }

            override fun onError() {
                Log.d(TAG, "onError")
                // The list was cleared at the start of loadData, so this error row is the only
                // entry.
                tiBlockData.add(ErrorChildViewItem("epass.by недоступен, повторите запрос позже"))
                _destination.postValue(NavigationDestination.RESULTS)
                Log.d(TAG, "onError done")
            }
        })

        // The query was assigned just above, so the non-null assertion cannot fail here. The
        // request starts only after the callback object is in place.
        queryData!!.startDataRequest()
    }


    private fun loadImage(filenames: Array<String>) {
        imgLiveData.postValue(null)

        // Stops any image request still running from an earlier product before replacing it.
        queryImage?.stopDataRequest()

        queryImage = BeptImageQuery(filenames, object : BeptImageCallback {
            override fun onLoad(bitmap: Bitmap) {
                Log.d(TAG, "image loaded")
                imageLoading = false
                imgLiveData.postValue(bitmap)

            }

            override fun onError() {
                Log.d(TAG, "image not loaded")
                imageLoading = false
                // Posts null so the view shows no picture instead of a stale one.
                imgLiveData.postValue(null)
            }
        })

        queryImage!!.startDataRequest()
    }

    /**
     * Both queries are stopped so their callbacks do not run after the ViewModel is gone.
     */
    override fun onCleared() {
        queryData?.stopDataRequest()
        queryImage?.stopDataRequest()
    }

    companion object {
        private val TAG = AppViewModel::class.java.name
    }
}
