package com.obvovan.translateprocessor.serviceprovider

// {"data"={"translations"=[{"translatedText"="你好世界", "detectedSourceLanguage"="en"}]}};
data class TranslationResponse (val data : TranslationResponseData)
