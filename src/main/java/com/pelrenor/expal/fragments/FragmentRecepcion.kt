/*
 * Shows the Recepcion records from Firebase Realtime Database in a RecyclerView and narrows them
 * with a search box and three radio buttons. onCreateView wires the views, creates the shared
 * regsList and starts a persistent listener on the whole node. Each edit of the search text calls
 * searchDatafromDB, which replaces the search listener with a prefix query on the field picked by
 * the checked button. Every listener clears and refills regsList, then sets a fresh adapter on it,
 * so the screen shows whichever result arrived last.
 */
package com.pelrenor.expal.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrenor.expal.Adapters.kt_cls_Regs_Adapter
import com.pelrenor.expal.Models.Kt_cls_Recepcion
import com.pelrenor.expal.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

class FragmentRecepcion : Fragment() {

    /**
     * Null until onCreateView finds it. The listeners use !! on it, so they must only fire while
     * the view exists.
     */
    private var regsRV:RecyclerView? = null
    /**
     * Replaced with a new adapter on every data delivery instead of being notified of changes.
     */
    private var regsAdapter: kt_cls_Regs_Adapter? = null
    /**
     * Holds one ArrayList, assigned in onCreateView, that every listener clears and refills.
     */
    private var regsList: ArrayList<Kt_cls_Recepcion>? = null

    /**
     * The list query and the latest search query with their listeners. A new search removes the
     * previous one, and onDestroyView removes both.
     */
    private var dataRef: Query? = null
    private var dataListener: ValueEventListener? = null
    private var searchRef: Query? = null
    private var searchListener: ValueEventListener? = null

    private lateinit var etxtSearch:EditText
    private lateinit var rd_b_date:RadioButton
    private lateinit var rd_b_company:RadioButton
    private lateinit var rd_b_product:RadioButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
       var view = inflater.inflate(R.layout.fragment_recepcion, container, false)


        regsRV = view.findViewById(R.id.rV_lst_reception_data)

        // Changes to the rows never resize the RecyclerView itself, so it can skip a full layout
        // on updates.
        regsRV!!.setHasFixedSize(true)
        regsRV!!.layoutManager = LinearLayoutManager(context)

        etxtSearch = view.findViewById(R.id.ft_etx_search)

        rd_b_date = view.findViewById(R.id.rdBTN_date)
        rd_b_company = view.findViewById(R.id.rdBTN_company)
        rd_b_product = view.findViewById(R.id.rdBTN_product)

        // This must be assigned before getDataFromDB, because its callback clears this list.
        regsList = ArrayList<Kt_cls_Recepcion>()


        getDataFromDB()


        etxtSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, including deletions, so each change issues a new query.
                // Deleting the last character calls it with an empty string.
                searchDatafromDB(s.toString())

            }

            override fun afterTextChanged(s: Editable?) {}


        })
        return view
    }

    override fun onDestroyView() {
        // Each ref is assigned together with its listener, so the !! on the ref holds whenever the
        // listener is set.
        dataListener?.let { dataRef!!.removeEventListener(it) }
        searchListener?.let { searchRef!!.removeEventListener(it) }
        super.onDestroyView()
    }

    /**
     * Listens to the whole Recepcion node ordered by r_Fecha. It fires once now and again after
     * every change to the node, until onDestroyView removes it.
     */
    private fun getDataFromDB() {
        val dbRef = FirebaseDatabase.getInstance().reference
                            .child("Recepcion")
                            .orderByChild("r_Fecha")

        // Kept so that onDestroyView can remove this listener from the same query it was added to.
        dataRef = dbRef
        dataListener = dbRef.addValueEventListener(object:ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                // The list is only cleared and refilled when the search box is empty. Otherwise
                // the search listener supplies the results.
                if (etxtSearch.text.toString().length == 0){
                    regsList!!.clear()
                    // Children arrive in r_Fecha order and keep that order in the list, so rows
                    // appear sorted by the r_Fecha string.
                    for(sh in snapshot.children){
                        val dbDta = sh.getValue(Kt_cls_Recepcion::class.java)

                        regsList!!.add(dbDta!!)

                    }

                    // A new adapter wraps the same list object each time. context!! needs the
                    // fragment to still be attached when the callback arrives.
                    regsAdapter = kt_cls_Regs_Adapter(context!!, regsList!!)
                    regsRV!!.adapter = regsAdapter


                }

            }

            override fun onCancelled(error: DatabaseError) {
                TODO("Not yet implemented")
            }
        })
    }


    private fun searchDatafromDB(searchText:String){


        // Only the latest search keeps listening.
        searchListener?.let { searchRef!!.removeEventListener(it) }
        // The buttons are checked in the order date, company, product. If none is checked, no new
        // listener is added, yet the previous one has already been removed, so the list stays as
        // last filled.
        if (rd_b_date.isChecked){


            val sDB_Ref = FirebaseDatabase.getInstance().reference
                .child("Recepcion")
                .orderByChild("r_Fecha")
                .startAt(searchText)
                .endAt(searchText+"\uf8ff")

            // Stored before the listener so that the next search or onDestroyView can detach it.
            searchRef = sDB_Ref
            searchListener = sDB_Ref.addValueEventListener(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Search results replace the list even while the main listener is still
                    // attached, because that listener leaves the list alone while the box has
                    // text.
                    regsList!!.clear()
                    for(sh in snapshot.children){
                        val dbDta = sh.getValue(Kt_cls_Recepcion::class.java)
                        regsList!!.add(dbDta!!)
                    }

                    regsAdapter = kt_cls_Regs_Adapter(context!!, regsList!!)
                    regsRV!!.adapter = regsAdapter

                }

                override fun onCancelled(error: DatabaseError) {
                    TODO("Not yet implemented")
                }

            })


        }else if(rd_b_company.isChecked){
            // Same flow as the date branch, matching the prefix against e_Nombre.
            val sDB_Ref = FirebaseDatabase.getInstance().reference
                .child("Recepcion")
                .orderByChild("e_Nombre")
                .startAt(searchText)
                .endAt(searchText+"\uf8ff")

            searchRef = sDB_Ref
            searchListener = sDB_Ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    regsList!!.clear()
                    for(sh in snapshot.children){
                        val dbDta = sh.getValue(Kt_cls_Recepcion::class.java)
                        regsList!!.add(dbDta!!)
                    }

                    regsAdapter = kt_cls_Regs_Adapter(context!!, regsList!!)
                    regsRV!!.adapter = regsAdapter

                }

                override fun onCancelled(error: DatabaseError) {
                    TODO("Not yet implemented")
                }

            })




        }else if(rd_b_product.isChecked){

            // Same flow, matching the prefix against p_Nombre.
            val sDB_Ref = FirebaseDatabase.getInstance().reference
                .child("Recepcion")
                .orderByChild("p_Nombre")
                .startAt(searchText)
                .endAt(searchText+"\uf8ff")

            searchRef = sDB_Ref
            searchListener = sDB_Ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    regsList!!.clear()
                    for(sh in snapshot.children){
                        val dbDta = sh.getValue(Kt_cls_Recepcion::class.java)
                        regsList!!.add(dbDta!!)
                    }

                    regsAdapter = kt_cls_Regs_Adapter(context!!, regsList!!)
                    regsRV!!.adapter = regsAdapter

                }

                override fun onCancelled(error: DatabaseError) {
                    TODO("Not yet implemented")
                }

            })
        }

    }


}
