/*
 * Gson target for the recognition response; only words_result is read.
 */
package com.obvovan.ocrprocessor.serviceprovider

data class RecognitionResultBean(
    var log_id: Long,
    var words_result_num: Int,
    var words_result: List<WordsResultBean>
)
