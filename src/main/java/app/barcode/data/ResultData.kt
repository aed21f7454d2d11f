package app.barcode.data

/** What an image scan read: the code's text and the name of its type (TEXT, URL, WIFI, ...). */
class ResultData(val data: String?, val type: String?)
