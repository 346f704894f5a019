/*
 * Turns a GTIN into a list of display items for a product-info screen. loadData starts a
 * BeptDataQuery, and its callback flattens the returned Ti into tiBlockData as labelled rows and
 * groups. If the record lists images, it also starts a BeptImageQuery that delivers a bitmap
 * through imgLiveData. Once the list is built, or an error row is added, destination is posted as
 * RESULTS. The UI reads the list and then calls setDestinationToNull. Each new loadData stops the
 * previous data query, and onCleared stops both queries.
 */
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

    /**
     * Only the most recent query is kept, so the next loadData call or onCleared can stop it.
     */
    private var queryData: BeptDataQuery? = null
    private var queryImage: BeptImageQuery? = null

    /**
     * A non-null value is a navigation request. It is posted from the query callbacks with
     * postValue, which LiveData accepts from any thread.
     */
    private val _destination = MutableLiveData<NavigationDestination?>(null)
    val destination: LiveData<NavigationDestination?>
        get() = _destination

    /**
     * This uses setValue rather than postValue, so it has to be called on the main thread.
     */
    fun setDestinationToNull() {
        _destination.value = null
    }

    //данные для отображения
    var imageLoading = false
    /**
     * Null here means either that no image exists or that the image has not arrived yet.
     * imageLoading is what tells the two cases apart.
     */
    var imgLiveData = MutableLiveData<Bitmap?>(null)
    /**
     * This is a plain list, not LiveData. Readers see it complete because every callback path
     * fills it before posting RESULTS to destination.
     */
    var tiBlockData: ArrayList<ArrayItem> = arrayListOf()

    /**
     * Clears the list and the image, marks the image as loading, and replaces any running data
     * query with a new one for the given GTIN. Results arrive only through the callback below.
     */
    fun loadData(gtin: String) {
        //сброс данных определенных предыдущим запросом
        tiBlockData.clear()

        // imageLoading is set to true here before the answer is known. It is set back to false
        // either when the record has no images or in the image query's callbacks.
        imgLiveData.postValue(null)
        imageLoading = true

        //stop prev request
        queryData?.stopDataRequest()

        queryData = BeptDataQuery(gtin, object : BeptDataCallback {
            override fun onLoad(ti: Ti) {
                Log.d(TAG, "onLoad")
                // A null functional name is treated as "product not found". The list then gets
                // only the GTIN row and an error row, and the method returns before any image
                // request or group is built.
                if (ti.fName == null) {
                    tiBlockData.add(DataChildViewItem("Штрих-код товара (GTIN)", ti.gtin))
                    tiBlockData.add(ErrorChildViewItem("Товар не найден"))
                    _destination.postValue(NavigationDestination.RESULTS)
                    Log.d(TAG, "onLoad done - not found")
                    return
                }

                // The image request starts before the rows are assembled, so it runs while the
                // list is being built.
                if (ti.images.size != 0){
                    //do load image
                    Log.d(TAG, "loading image...")
                    loadImage(ti.images)
                } else {
                    imageLoading = false
                }

                //собираем данные о товаре в tiBlockData
                tiBlockData.add(DataChildViewItem("Штрих-код товара (GTIN)", ti.gtin))

                var group: GroupViewItem

                // The provider group is always added, even when its fields are empty. In contrast,
                // the groups below are added only when they have at least one child.
                group = GroupViewItem("Предоставитель информации", ti.provName)
                group.addChild("Код GLN", ti.provGLN.toString())
                group.addChild("Адрес", ti.provAddress)
                group.addChild("УНП", ti.provUNP.toString())
                tiBlockData.add(group)

                tiBlockData.add(DataChildViewItem("Производитель товара", ti.manufactName))
                tiBlockData.add(DataChildViewItem("Функциональное наименование", ti.fName))
                tiBlockData.add(DataChildViewItem("Бренд товара", ti.brand))
                tiBlockData.add(DataChildViewItem("Суббренд товара", ti.subbrand))
                tiBlockData.add(DataChildViewItem("Разновидность товара", ti.vName))

                if (!ti.country.isNullOrEmpty())
                    tiBlockData.add(DataChildViewItem("Страна происхождения товара", ti.country))


                // Each following group starts empty and takes a child only for a non-null,
                // non-empty field. For example, if only cert is set, the "Документы соответствия"
                // group holds one row and all other empty groups are skipped.
                group = GroupViewItem("Упаковка, габариты товара", "")

                if (!ti.w.isNullOrEmpty()) group.addChild("Длина", ti.w)

                if (!ti.d.isNullOrEmpty()) group.addChild("Глубина", ti.d)

                if (!ti.h.isNullOrEmpty()) group.addChild("Высота", ti.h)

                if (!ti.diam.isNullOrEmpty()) group.addChild("Диаметр", ti.diam)

                if (!ti.count.isNullOrEmpty()) group.addChild("Количество", ti.count)

                if (!ti.unit.isNullOrEmpty()) group.addChild("Ед. измерения", ti.unit)

                if (group.Items.size > 0) {
                    tiBlockData.add(group)
                }


                group = GroupViewItem("Документы соответствия", "")

                if (!ti.cert.isNullOrEmpty()) group.addChild("Сертификат соотв-ия", ti.cert)

                if (!ti.ggr.isNullOrEmpty()) group.addChild("Карты ГГР", ti.ggr)

                if (group.Items.size > 0) {
                    tiBlockData.add(group)
                }


                group = GroupViewItem("Коды товара по классификаторам", "")

                if (!ti.tnvd.isNullOrEmpty()) group.addChild("Код ТН ВЭД ЕАЭС", ti.tnvd)

                if (!ti.okrb.isNullOrEmpty()) group.addChild("ОКРБ-007", ti.okrb)

                if (!ti.addInfo.isNullOrEmpty()) group.addChild("Дополнительные сведения", ti.addInfo)

                if (group.Items.size > 0) {
                    tiBlockData.add(group)
                }


                //масса, состав, товара.
                group = GroupViewItem("Масса, состав товара", "")

                if (!ti.consist.isNullOrEmpty()) group.addChild("Состав", ti.consist)

                if (!ti.netWeight.isNullOrEmpty()) group.addChild("Масса нетто", ti.netWeight)

                if (!ti.grWeight.isNullOrEmpty()) group.addChild("Масса брутто", ti.grWeight)

                if (!ti.сasWeight.isNullOrEmpty()) group.addChild("Сухая масса", ti.сasWeight)

                if (!ti.drWeight.isNullOrEmpty()) group.addChild("Масса сухого вещества ", ti.drWeight)

                if (!ti.calorific.isNullOrEmpty()) group.addChild("Энергетическая ценность", ti.calorific)

                if (!ti.nutrit.isNullOrEmpty()) group.addChild("Пищевая ценность", ti.nutrit)

                if (group.Items.size > 0) {
                    tiBlockData.add(group)
                }

                //Условия хранения товара.
                group = GroupViewItem("Условия хранения товара", "")

                if (!ti.terms.isNullOrEmpty()) group.addChild("Срок годности", ti.terms)

                // Zero is filtered out the same way as null. With minTemp = 0 and maxTemp = 25,
                // only the maximum-temperature row appears.
                if (ti.minTemp != null && ti.minTemp != 0) group.addChild("Минимальная температура хранения", ti.minTemp.toString())

                if (ti.maxTemp != null && ti.maxTemp != 0) group.addChild("Максимальная температура хранения", ti.maxTemp.toString())

                if (ti.minHumid != null && ti.minHumid != 0) group.addChild("Минимальная влажность при хранении", ti.minHumid.toString())

                if (ti.maxHumid != null && ti.maxHumid != 0) group.addChild("Максимальная влажность при хранении", ti.maxHumid.toString())

                if (!ti.storCond.isNullOrEmpty()) group.addChild("Другие условия хранения", ti.storCond)

                if (group.Items.size > 0) {
                    tiBlockData.add(group)
                }

                // This is posted only after the last group has been added, so the results screen
                // never sees a partly built list.
                _destination.postValue(NavigationDestination.RESULTS)

                Log.d(TAG, "onLoad done")
            }

            // Adds a single error row to the list that loadData already cleared, then navigates to
            // the results screen anyway so the message is shown.
            override fun onError() {
                Log.d(TAG, "onError")
                tiBlockData.add(ErrorChildViewItem("epass.by недоступен, повторите запрос позже"))
                _destination.postValue(NavigationDestination.RESULTS)
                Log.d(TAG, "onError done")
            }
        })

        // The request starts only after the callback object has been attached, so every result has
        // somewhere to go.
        queryData!!.startDataRequest()
    }


    /**
     * Passes the whole filename array to the image query and clears the previously shown bitmap
     * first.
     */
    private fun loadImage(filenames: Array<String>) {
        imgLiveData.postValue(null)

        // Only the latest image query is kept running, which matches how queryData is handled.
        queryImage?.stopDataRequest()

        queryImage = BeptImageQuery(filenames, object : BeptImageCallback {
            override fun onLoad(bitmap: Bitmap) {
                Log.d(TAG, "image loaded")
                imageLoading = false
                imgLiveData.postValue(bitmap)

            }

            // A failed image load ends the loading state and leaves imgLiveData null.
            override fun onError() {
                Log.d(TAG, "image not loaded")
                imageLoading = false
                imgLiveData.postValue(null)
            }
        })

        queryImage!!.startDataRequest()
    }

    /**
     * Stops any data or image query still running when the view model is destroyed.
     */
    override fun onCleared() {
        queryData?.stopDataRequest()
        queryImage?.stopDataRequest()
    }

    companion object {
        /**
         * TAG is the class's full name and is used for every log line in this view model.
         */
        private val TAG = AppViewModel::class.java.name
    }
}
