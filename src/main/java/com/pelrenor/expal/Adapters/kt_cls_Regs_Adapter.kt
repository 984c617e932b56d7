/*
 * Binds a list of Kt_cls_Recepcion records to rows of the it_reception_products layout in a
 * RecyclerView. onCreateViewHolder inflates a row and vwHolder looks up its six views once.
 * onBindViewHolder then fills the date, company and product texts, shows one of three icons picked
 * by img_cc, and sets a click that opens RegisterActivity for that record. The adapter reads
 * dataLst directly, so the list's current size and contents drive every bind.
 */
package com.pelrenor.expal.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrenor.expal.Models.Kt_cls_Recepcion
import com.pelrenor.expal.R
import com.pelrenor.expal.RegisterActivity

class kt_cls_Regs_Adapter(private val context:Context,
                          private val dataLst:List<Kt_cls_Recepcion>):
                        RecyclerView.Adapter<kt_cls_Regs_Adapter.vwHolder>() {

    /**
     * Caches the row's views so that rebinding a recycled row needs no further findViewById calls.
     */
    class vwHolder(itmView:View):RecyclerView.ViewHolder(itmView){
        var imgCC_1: ImageView = itmView.findViewById(R.id.cV_rP_img_aCc_1)
        var imgCC_2: ImageView = itmView.findViewById(R.id.cV_rP_img_aCc_2)
        var imgCC_3: ImageView = itmView.findViewById(R.id.cV_rP_img_aCc_3)
        var pName: TextView = itmView.findViewById(R.id.cV_vtxt_pName)
        var eName: TextView = itmView.findViewById(R.id.cV_vtxt_cName)
        var dFecha: TextView = itmView.findViewById(R.id.cV_vtxt_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): vwHolder {
        val itmView = LayoutInflater.from(context)
            .inflate(R.layout.it_reception_products, parent, false)

        return vwHolder(itmView)
    }

    override fun getItemCount(): Int {
        return dataLst.size
    }

    override fun onBindViewHolder(holder: vwHolder, position: Int) {

        val dbData = dataLst[position]

        with(holder){

            dFecha.text = dbData.getr_Fecha()
            eName.text = dbData.gete_Nombre()
            pName.text = dbData.getp_Nombre()


            // Recycled views keep old visibility, so every branch sets all icons it depends on
            when(dbData.getimg_cc()){
                0 ->{
                    imgCC_1.visibility = View.VISIBLE
                    imgCC_2.visibility = View.GONE
                    imgCC_3.visibility = View.GONE
                }
                1 ->{
                    imgCC_1.visibility = View.GONE
                    imgCC_2.visibility = View.VISIBLE
                    imgCC_3.visibility = View.GONE
                }
                2 ->{
                    imgCC_1.visibility = View.GONE
                    imgCC_2.visibility = View.GONE
                    imgCC_3.visibility = View.VISIBLE
                }
            }

            // The listener is set again on every bind, so a recycled row always opens the record
            // it now shows.
            itemView.setOnClickListener {

                var intent = Intent(context, RegisterActivity::class.java)
                // RegisterActivity receives the record's time and date under the keys r_Time and
                // r_Fecha.
                intent.putExtra("r_Time", dbData.getr_Time())
                intent.putExtra("r_Fecha", dbData.getr_Fecha())

                context.startActivity(intent)

            }

        }


    }


}
