/*
 * Holds one reception record as nine private fields, each read and written through its own get/set
 * pair. Every constructor parameter has a default, so Kotlin also emits a no-argument constructor,
 * which Firebase's getValue(Kt_cls_Recepcion::class.java) in the fragment needs to build instances
 * from snapshots.
 */
package com.pelrenor.expal.Models

class Kt_cls_Recepcion(

    private var r_Fecha:String = "",
    private var r_Time:String = "",
    private var Notificar:Boolean = true,
    private var e_Nombre:String = "",
    private var p_Nombre:String = "",
    private var p_fecha_venc:String = "",
    private var p_peso_cantidad:String = "",
    private var img_cc:Int = 0,
    private var opt_Anticipacion:Int = 3
) {

    fun getr_Fecha(): String {
        return r_Fecha
    }

    fun setr_Fecha(r_Fecha: String) {
        this.r_Fecha = r_Fecha
    }

    fun getr_Time(): String {
        return r_Time
    }

    fun setr_Time(r_Time: String) {
        this.r_Time = r_Time
    }

    fun getNotificar(): Boolean? {
        return Notificar
    }

    fun setNotificar(Notificar: Boolean) {
        this.Notificar = Notificar
    }

    fun gete_Nombre(): String {
        return e_Nombre
    }

    fun sete_Nombre(e_Nombre: String) {
        this.e_Nombre = e_Nombre
    }

    fun getp_Nombre(): String {
        return p_Nombre
    }

    fun setp_Nombre(p_Nombre: String) {
        this.p_Nombre = p_Nombre
    }

    fun getp_fecha_venc(): String {
        return p_fecha_venc
    }

    fun setp_fecha_venc(p_fecha_venc: String) {
        this.p_fecha_venc = p_fecha_venc
    }

    fun getp_peso_cantidad(): String {
        return p_peso_cantidad
    }

    fun setp_peso_cantidad(p_peso_cantidad: String) {
        this.p_peso_cantidad = p_peso_cantidad
    }

    /**
     * The return type is nullable although the field never holds null, which is why the adapter's
     * when receives an Int?.
     */
    fun getimg_cc(): Int? {
        return img_cc
    }

    fun setimg_cc(img_cc: Int) {
        this.img_cc = img_cc
    }

    fun getopt_Anticipacion(): Int? {
        return opt_Anticipacion
    }

    fun setopt_Anticipacion(opt_Anticipacion: Int) {
        this.opt_Anticipacion = opt_Anticipacion
    }
}
