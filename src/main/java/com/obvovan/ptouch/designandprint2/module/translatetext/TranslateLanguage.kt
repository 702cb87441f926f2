/*
 * Maps the app's translation language choices onto the translate processor's Language values and
 * builds the grouped lists used to pick them. Each constant wraps one provider language, and its
 * display title is resolved at runtime from an Android string resource keyed by the provider's
 * language code. The companion reads recently used names from AppPreferences and turns them back
 * into constants. It then splits all languages into a Recently group and an Other group.
 * updateRecentlyLanguageList writes a selection back, so a later createLanguageList call lists
 * those languages first.
 */
package com.obvovan.ptouch.designandprint2.module.translatetext

import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.translateprocessor.serviceprovider.TranslateServiceProvider
import java.util.Locale

/**
 * Constant names are what gets persisted in the recently used list, so renaming a constant
 * silently drops it from saved history, because valueOfName no longer finds it.
 */
enum class TranslateLanguage(val language: TranslateServiceProvider.Language) {
    Afrikaans(TranslateServiceProvider.Language.Afrikaans),
    Albanian(TranslateServiceProvider.Language.Albanian),
    Amharic(TranslateServiceProvider.Language.Amharic),
    Arabic(TranslateServiceProvider.Language.Arabic),
    Armenian(TranslateServiceProvider.Language.Armenian),
    Azerbaijani(TranslateServiceProvider.Language.Azerbaijani),
    Basque(TranslateServiceProvider.Language.Basque),
    Belarusian(TranslateServiceProvider.Language.Belarusian),
    Bengali(TranslateServiceProvider.Language.Bengali),
    Bosnian(TranslateServiceProvider.Language.Bosnian),
    Bulgarian(TranslateServiceProvider.Language.Bulgarian),
    Catalan(TranslateServiceProvider.Language.Catalan),
    Cebuano(TranslateServiceProvider.Language.Cebuano),
    ChineseSimplified(TranslateServiceProvider.Language.ChineseSimplified),
    ChineseTraditional(TranslateServiceProvider.Language.ChineseTraditional),
    Corsican(TranslateServiceProvider.Language.Corsican),
    Croatian(TranslateServiceProvider.Language.Croatian),
    Czech(TranslateServiceProvider.Language.Czech),
    Danish(TranslateServiceProvider.Language.Danish),
    Dutch(TranslateServiceProvider.Language.Dutch),
    English(TranslateServiceProvider.Language.English),
    Esperanto(TranslateServiceProvider.Language.Esperanto),
    Estonian(TranslateServiceProvider.Language.Estonian),
    Finnish(TranslateServiceProvider.Language.Finnish),
    French(TranslateServiceProvider.Language.French),
    Frisian(TranslateServiceProvider.Language.Frisian),
    Galician(TranslateServiceProvider.Language.Galician),
    Georgian(TranslateServiceProvider.Language.Georgian),
    German(TranslateServiceProvider.Language.German),
    Greek(TranslateServiceProvider.Language.Greek),
    Gujarati(TranslateServiceProvider.Language.Gujarati),
    HaitianCreole(TranslateServiceProvider.Language.HaitianCreole),
    Hausa(TranslateServiceProvider.Language.Hausa),
    Hawaiian(TranslateServiceProvider.Language.Hawaiian),
    Hebrew(TranslateServiceProvider.Language.Hebrew),
    Hindi(TranslateServiceProvider.Language.Hindi),
    Hmong(TranslateServiceProvider.Language.Hmong),
    Hungarian(TranslateServiceProvider.Language.Hungarian),
    Icelandic(TranslateServiceProvider.Language.Icelandic),
    Igbo(TranslateServiceProvider.Language.Igbo),
    Indonesian(TranslateServiceProvider.Language.Indonesian),
    Irish(TranslateServiceProvider.Language.Irish),
    Italian(TranslateServiceProvider.Language.Italian),
    Japanese(TranslateServiceProvider.Language.Japanese),
    Javanese(TranslateServiceProvider.Language.Javanese),
    Kannada(TranslateServiceProvider.Language.Kannada),
    Kazakh(TranslateServiceProvider.Language.Kazakh),
    Khmer(TranslateServiceProvider.Language.Khmer),
    Korean(TranslateServiceProvider.Language.Korean),
    Kurdish(TranslateServiceProvider.Language.Kurdish),
    Kyrgyz(TranslateServiceProvider.Language.Kyrgyz),
    Lao(TranslateServiceProvider.Language.Lao),
    Latin(TranslateServiceProvider.Language.Latin),
    Latvian(TranslateServiceProvider.Language.Latvian),
    Lithuanian(TranslateServiceProvider.Language.Lithuanian),
    Luxembourgish(TranslateServiceProvider.Language.Luxembourgish),
    Macedonian(TranslateServiceProvider.Language.Macedonian),
    Malagasy(TranslateServiceProvider.Language.Malagasy),
    Malay(TranslateServiceProvider.Language.Malay),
    Malayalam(TranslateServiceProvider.Language.Malayalam),
    Maltese(TranslateServiceProvider.Language.Maltese),
    Maori(TranslateServiceProvider.Language.Maori),
    Marathi(TranslateServiceProvider.Language.Marathi),
    Mongolian(TranslateServiceProvider.Language.Mongolian),
    Myanmar(TranslateServiceProvider.Language.Myanmar),
    Nepali(TranslateServiceProvider.Language.Nepali),
    Norwegian(TranslateServiceProvider.Language.Norwegian),
    Nyanja(TranslateServiceProvider.Language.Nyanja),
    Pashto(TranslateServiceProvider.Language.Pashto),
    Persian(TranslateServiceProvider.Language.Persian),
    Polish(TranslateServiceProvider.Language.Polish),
    Portuguese(TranslateServiceProvider.Language.Portuguese),
    Punjabi(TranslateServiceProvider.Language.Punjabi),
    Romanian(TranslateServiceProvider.Language.Romanian),
    Russian(TranslateServiceProvider.Language.Russian),
    Samoan(TranslateServiceProvider.Language.Samoan),
    ScotsGaelic(TranslateServiceProvider.Language.ScotsGaelic),
    Serbian(TranslateServiceProvider.Language.Serbian),
    Sesotho(TranslateServiceProvider.Language.Sesotho),
    Shona(TranslateServiceProvider.Language.Shona),
    Sindhi(TranslateServiceProvider.Language.Sindhi),
    Sinhala(TranslateServiceProvider.Language.Sinhala),
    Slovak(TranslateServiceProvider.Language.Slovak),
    Slovenian(TranslateServiceProvider.Language.Slovenian),
    Somali(TranslateServiceProvider.Language.Somali),
    Spanish(TranslateServiceProvider.Language.Spanish),
    Sundanese(TranslateServiceProvider.Language.Sundanese),
    Swahili(TranslateServiceProvider.Language.Swahili),
    Swedish(TranslateServiceProvider.Language.Swedish),
    Tagalog(TranslateServiceProvider.Language.Tagalog),
    Tajik(TranslateServiceProvider.Language.Tajik),
    Tamil(TranslateServiceProvider.Language.Tamil),
    Telugu(TranslateServiceProvider.Language.Telugu),
    Thai(TranslateServiceProvider.Language.Thai),
    Turkish(TranslateServiceProvider.Language.Turkish),
    Ukrainian(TranslateServiceProvider.Language.Ukrainian),
    Urdu(TranslateServiceProvider.Language.Urdu),
    Uzbek(TranslateServiceProvider.Language.Uzbek),
    Vietnamese(TranslateServiceProvider.Language.Vietnamese),
    Welsh(TranslateServiceProvider.Language.Welsh),
    Xhosa(TranslateServiceProvider.Language.Xhosa),
    Yiddish(TranslateServiceProvider.Language.Yiddish),
    Yoruba(TranslateServiceProvider.Language.Yoruba),
    Zulu(TranslateServiceProvider.Language.Zulu);

    // Localized name looked up from the string resource "language_<code>"
    val title: String get() {
        // The code is lowercased with the English locale and hyphens become underscores, since
        // resource names cannot hold hyphens; a code such as "ab-CD" looks up language_ab_cd. If
        // no such resource exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        val context = BrPrintLabelApp.getInstance()
        return context.getString(context.resources.getIdentifier(
            "language_" + this.language.code.lowercase(Locale.ENGLISH).replace("-", "_"),
            "string",
            context.packageName
        ))
    }

    companion object {
        /**
         * Reverse lookup from a displayed title. It walks the constants in declaration order,
         * resolving one resource string per constant until a match, and returns null when no title
         * is equal.
         */
        fun valueOfTitle(title: String): TranslateLanguage? = TranslateLanguage.values()
            .firstOrNull { it.title == title }

        /**
         * Exact, case-sensitive match on the constant name, returning null where valueOf would
         * throw for a stored name that no longer exists.
         */
        private fun valueOfName(name: String): TranslateLanguage? = TranslateLanguage.values()
            .firstOrNull { it.name == name }

        /**
         * These four appear in exactly this order at the top of the list on a Japanese locale.
         */
        private val japanesePriorityList = listOf(English, ChineseSimplified, Korean, ChineseTraditional)

        // On a Japanese locale the priority languages are listed first
        private fun getAllLanguages() =
            if (Locale.getDefault() == Locale.JAPAN) {
                // filterNot removes the four from the full list so none is listed twice, and the
                // rest keep declaration order. Equality with Locale.JAPAN needs both language ja
                // and country JP, so a plain ja locale takes the else branch.
                japanesePriorityList + TranslateLanguage.values().filterNot { it in japanesePriorityList }
            } else {
                TranslateLanguage.values().toList()
            }

        /**
         * Stored names are newest first, as written by updateRecentlyLanguageList. Names with no
         * matching constant are dropped, so the result can be shorter than the stored list.
         */
        private fun getRecentlyLanguages(): List<TranslateLanguage> =
            AppPreferences.AppInfo.RecentlyUsedTranslationLanguageList.value.toList().mapNotNull {
                valueOfName(it)
            }

        /**
         * Puts the new selection in front, removes older entries that repeat it, and keeps at most
         * RecentlyUsedLanguageCount (5). Example: stored [French, German, Thai] and selection
         * [German, Welsh] give [German, Welsh, French, Thai]. A selection longer than 5 keeps only
         * its first 5 and drops all history.
         */
        fun updateRecentlyLanguageList(selectedLanguageList: List<TranslateLanguage>) {
            val newRecentlyLanguages = getRecentlyLanguages().filterNot {
                it in selectedLanguageList
            }.let {
                selectedLanguageList + it
            }.take(RecentlyUsedLanguageCount)
            // Stored as constant names, which getRecentlyLanguages maps back through valueOfName.
            AppPreferences.AppInfo.RecentlyUsedTranslationLanguageList.value = ArrayList(newRecentlyLanguages.map { it.name })
        }

        /**
         * Builds the picker's grouped lists. Recently used languages are removed from Other, so no
         * language appears in both groups.
         */
        fun createLanguageList(): Map<LanguageCategory, List<TranslateLanguage>> {
            val recentlyLanguages = getRecentlyLanguages()

            return getAllLanguages().filterNot {
                it in recentlyLanguages
            }.let {
                // With no history the map holds only Other, so callers cannot assume a Recently
                // key exists.
                if (recentlyLanguages.isEmpty()) {
                    mapOf(LanguageCategory.Other to it)
                } else {
                    // mapOf keeps insertion order, so Recently iterates before Other.
                    mapOf(LanguageCategory.Recently to recentlyLanguages, LanguageCategory.Other to it)
                }
            }
        }
    }
}
