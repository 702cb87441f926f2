/*
 * Loads one Android contact's name, emails, postal address, phones, organization and photo from
 * the contacts provider during construction. Name and address are formatted according to the
 * default locale. The init block runs every query once, in a fixed order, and fills private string
 * fields plus the public phoneData, emailData and imagePath. Each add method then copies one field
 * into a shared map, skipping empty values, and build returns that map, so add calls can be
 * chained in any order.
 */
package com.obvovan.ptouch.lbxwrapper

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * dataCursor must carry the Contacts _ID and HAS_PHONE_NUMBER columns. Only its first row is used,
 * both in init and later by getPhone and getPhoneAndType.
 */
class ContactDataBuilder(val context: Context, val dataCursor: Cursor) {
    /**
     * Only the add methods fill this map. build returns this same instance, so adds made after
     * build still change the map the caller holds.
     */
    private val contactData = HashMap<AttributeId, String>()
    private val resolver: ContentResolver = context.contentResolver
    private var name: String = ""
    private var mail: String = ""
    private var postal: String = ""
    private var postCode: String = ""
    private var phone: String = ""
    private var fax: String = ""
    private var company: String = ""
    private var title: String = ""
    private var department: String = ""
    private var formattedAddress: String = ""
    private val indexId: Int
    private val sId: String
    private val contactId: Long
    var imagePath: String = ""
    var phoneData: MutableList<HashMap<Int, String?>> = arrayListOf()
    var emailData: MutableList<HashMap<Int, String?>> = arrayListOf()

    init {
        dataCursor.moveToFirst()
        indexId = dataCursor.getColumnIndex(ContactsContract.Contacts._ID)
        // The same _ID column is read twice: as text for the selection arguments of every query,
        // and as a long for the photo URI in getImage.
        sId = dataCursor.getString(indexId)
        contactId = dataCursor.getLong(indexId)

        // getName has to run before getImage, because the photo file is named after the formatted
        // name.
        getName()
        getMail()
        getMailsAndType()
        getPostal()
        getPhone()
        getPhoneAndType()
        getOrganization()
        getImage()
    }

    fun addName(): ContactDataBuilder {
        putData(name, ContactType.Name.getAttributeId())
        return this
    }

    fun addMail(): ContactDataBuilder {
        putData(mail, ContactType.Mail.getAttributeId())
        return this
    }

    fun addPostal(): ContactDataBuilder {
        putData(postal, ContactType.Postal.getAttributeId())
        return this
    }

    fun addPostCode(): ContactDataBuilder {
        putData(postCode, ContactType.PostCode.getAttributeId())
        return this
    }

    fun addPhone(): ContactDataBuilder {
        putData(phone, ContactType.Phone.getAttributeId())
        return this
    }

    fun addFax(): ContactDataBuilder {
        putData(fax, ContactType.Fax.getAttributeId())
        return this
    }

    fun addCompany(): ContactDataBuilder {
        putData(company, ContactType.Company.getAttributeId())
        return this
    }

    fun addTitle(): ContactDataBuilder {
        putData(title, ContactType.Title.getAttributeId())
        return this
    }

    /**
     * This uses the same empty check as putData. getImage clears imagePath when the contact has no
     * photo, so no Image entry is added in that case.
     */
    fun addImage(): ContactDataBuilder {
        if (imagePath != "") {
            contactData[ContactType.Image.getAttributeId()] = imagePath
        }
        return this
    }

    fun build(): HashMap<AttributeId, String> {
        return contactData
    }

    private fun putData(data: String, id: AttributeId) {
        if (data != "") {
            contactData[id] = data
        }
    }

    /**
     * A missing column gives index -1, and a null cell fails Kotlin's non-null check. Both raise
     * runtime exceptions, so either case returns an empty string instead of throwing.
     */
    private fun getString(cursor: Cursor, value: String): String {
        return try {
            cursor.getString(cursor.getColumnIndex(value))
        } catch (e: RuntimeException) {
            ""
        }
    }

    /**
     * Queries the generic Data table, restricted to the structured-name mime type and this
     * contact, and uses only the first matching row.
     */
    private fun getName() {
        val cursor = resolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.CONTACT_ID,
                StructuredName.FAMILY_NAME,
                StructuredName.MIDDLE_NAME,
                StructuredName.GIVEN_NAME,
                StructuredName.PREFIX
            ),
            ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.CONTACT_ID + "=?",
            arrayOf(
                StructuredName.CONTENT_ITEM_TYPE,
                sId
            ),
            null
        )

        if (cursor != null) {
            cursor.use {
                if (it.count != 0 && it.moveToFirst()) {
                    val prefix = getString(it, StructuredName.PREFIX)
                    val middle = getString(it, StructuredName.MIDDLE_NAME)
                    val given = getString(it, StructuredName.GIVEN_NAME)
                    val family = getString(it, StructuredName.FAMILY_NAME)

                    name = makeNameString(prefix, given, middle, family)
                }
            }
        }
    }

    /**
     * Keeps only the address from the first email row the provider returns. getMailsAndType
     * collects all of them separately.
     */
    private fun getMail() {
        val cursor = resolver.query(
            Email.CONTENT_URI,
            null,
            Email.CONTACT_ID + " = ? ",
            arrayOf(sId),
            null
        )
        if (cursor != null) {
            if (cursor.count == 0) {
                return
            }
            if (cursor.moveToFirst()) {
                mail = getString(cursor, Email.DATA)
                cursor.close()
            }
        }
    }

    private fun getMailsAndType() {
        val cursor = resolver.query(
            Email.CONTENT_URI,
            null,
            Email.CONTACT_ID + " = ? ",
            arrayOf(sId),
            null
        )
        if (cursor != null) {
            if (cursor.count == 0) {
                return
            }
            if (cursor.moveToFirst()) {
                do {
                    val labelInt = cursor.getInt(cursor.getColumnIndex(Email.TYPE))
                    val mail = getString(cursor, Email.DATA)
                    // Each row becomes its own one-entry map from the provider's Email.TYPE code
                    // to the address. Repeated types therefore stay as separate list items, in
                    // cursor order.
                    emailData.add(hashMapOf(Pair(labelInt, mail)))
                } while (cursor.moveToNext())
                cursor.close()
            }
        }
    }

    /**
     * Reads only the first postal row. postal is built first. postCode then comes from the
     * POSTCODE column or, if that is empty, from the start of postal via getPostCodeInPostal,
     * which may also strip it out of postal.
     */
    private fun getPostal() {
        val cursor = resolver.query(
            StructuredPostal.CONTENT_URI,
            null,
            Email.CONTACT_ID + " = ?",
            arrayOf(sId),
            null
        )
        if (cursor != null) {
            if (cursor.count == 0) {
                return
            }
            if (cursor.moveToFirst()) {
                val street = getString(cursor, StructuredPostal.STREET)
                val neighborhood = getString(cursor, StructuredPostal.NEIGHBORHOOD)
                val city = getString(cursor, StructuredPostal.CITY)
                val region = getString(cursor, StructuredPostal.REGION)
                val pc = getString(cursor, StructuredPostal.POSTCODE)
                postal = makePostalString(street, neighborhood, city, region)
                if (pc != "") {
                    postCode = pc
                    // Under the Japan locale the code is normalized to the 〒ddd-dddd form.
                    // "123-4567" and "1234567" both become "〒123-4567", and "〒1234567" is split
                    // after its fourth character into "〒123" and "4567". Other shapes, and every
                    // code outside Japan, are kept as read.
                    if (Locale.getDefault() == Locale.JAPAN) {
                        if (postCode.matches("\\d{3}-\\d{4}".toRegex())) {
                            postCode = "〒$pc"
                        } else if (pc.matches("\\d{7}".toRegex())) {
                            val p1 = pc.substring(0, 3)
                            val p2 = pc.substring(3, 7)
                            postCode = "〒" + p1 + "-" + p2
                        } else if (pc.matches("〒\\d{7}".toRegex())) {
                            val p1 = pc.substring(0, 4)
                            val p2 = pc.substring(4, 8)
                            postCode = p1 + "-" + p2
                        }
                    }
                } else {
                    getPostCodeInPostal(postal)
                }

                // In Japan the address is the code, a newline, then the locale-ordered postal
                // string. Elsewhere the provider's FORMATTED_ADDRESS is used, with the first
                // occurrence of the raw code replaced by postCode. Any exception leaves
                // formattedAddress unchanged.
                try {
                    if (Locale.getDefault() == Locale.JAPAN) {
                        formattedAddress = postCode + "\n" + postal
                    } else {
                        formattedAddress = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS))
                        formattedAddress = formattedAddress.replaceFirst(pc, postCode, false)
                    }
                } catch (e: RuntimeException) {
                }
                cursor.close()
            }
        }
    }

    // Extracts a leading Japanese postal code from the address and removes it from the address text
    private fun getPostCodeInPostal(postalStr: String) {
        // Only reached with postCode still empty, since getPostal calls this only when the
        // POSTCODE column was empty.
        if(postalStr.isEmpty() || Locale.getDefault() != Locale.JAPAN) { return }

        try {
            var p = ""

            // Every path below evaluates substring(0, 8), so an address shorter than eight
            // characters throws. The catch then leaves postCode and postal unchanged.
            val tmp = postalStr.substring(0, 7)

            // Matches seven leading digits not followed by an eighth. "1234567 ..." gives p
            // "1234567" and postCode "〒123-4567", while a longer digit run is not cut into a code.
            if (tmp.matches("\\d{7}".toRegex()) && !postalStr.substring(0, 8).matches("\\d{8}".toRegex())) {
                p = postalStr.substring(0, 7)
                val p1 = p.substring(0, 3)
                val p2 = p.substring(3, 7)
                postCode = "〒" + p1 + "-" + p2
            } else if (postalStr.substring(0, 8).matches("〒\\d{7}".toRegex())
                && !postalStr.substring(0, 9).matches("〒\\d{8}".toRegex())) {
                // "〒1234567 ..." gives p "〒1234567" and postCode "〒123-4567".
                p = postalStr.substring(0, 8)
                val p1 = p.substring(0, 4)
                val p2 = p.substring(4, 8)
                postCode = p1 + "-" + p2
            } else if (postalStr.substring(0, 8).matches("\\d{3}-\\d{4}".toRegex())
                && !postalStr.substring(0, 9).matches("\\d{3}-\\d{5}".toRegex())) {
                // "123-4567 ..." gives p "123-4567" and postCode "〒123-4567".
                p = postalStr.substring(0, 8)
                postCode = "〒$p"
            } else if (postalStr.substring(0, 9).matches("〒\\d{3}-\\d{4}".toRegex())
                && !postalStr.substring(0, 10).matches("〒\\d{3}-\\d{5}".toRegex())) {
                p = postalStr.substring(0, 9)
                postCode = p
            }

            if (postCode.isNotEmpty()) {
                // A non-empty postCode here means a branch matched. replace removes every
                // occurrence of p from postal, not only the leading one.
                postal = postal.replace(p, "", false)
            }
        } catch (e: Exception) {
        }
    }

    private fun getPhone() {
        // HAS_PHONE_NUMBER is read as text from dataCursor's current row and parsed. The phone
        // table is queried only when the value is positive.
        val hasPhoneNumber: Int =
            dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                .toInt()
        if (hasPhoneNumber > 0) {
            val cursor = resolver.query(
                Phone.CONTENT_URI,
                null,
                Phone.CONTACT_ID + " = ? ",
                arrayOf(sId),
                null
            )
            if (cursor != null) {
                if (cursor.count == 0) {
                    return
                }
                if (cursor.moveToFirst()) {
                    // The loop stops as soon as both phone and fax are set. For example, rows of
                    // mobile A, work fax B and work C give phone A and fax B after two rows, and C
                    // is never read.
                    do {
                        val num = getString(cursor, Phone.NUMBER)
                        val labelInt = cursor.getInt(cursor.getColumnIndex(Phone.TYPE))

                        // Work and home fax types fill fax, and any other type fills phone. Each
                        // field keeps the first number of its kind.
                        when (labelInt) {
                            Phone.TYPE_FAX_WORK, Phone.TYPE_FAX_HOME -> {
                                if (fax == "") {
                                    fax = num
                                }
                            }
                            else -> {
                                if (phone == "") {
                                    phone = num
                                }
                            }
                        }
                    } while ((phone == "" || fax == "") && cursor.moveToNext())
                    cursor.close()
                }
            }
        }
    }

    /**
     * Runs the same query as getPhone but keeps every row. Each row becomes a single-entry map
     * from Phone.TYPE to the number, in cursor order.
     */
    private fun getPhoneAndType() {
        val hasPhoneNumber: Int =
            dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                .toInt()
        if (hasPhoneNumber > 0) {
            val cursor = resolver.query(
                Phone.CONTENT_URI,
                null,
                Phone.CONTACT_ID + " = ? ",
                arrayOf(sId),
                null
            )
            if (cursor != null) {
                if (cursor.count == 0) {
                    return
                }
                if (cursor.moveToFirst()) {
                    do {
                        val num = getString(cursor, Phone.NUMBER)
                        val labelInt = cursor.getInt(cursor.getColumnIndex(Phone.TYPE))
                        phoneData.add(hashMapOf(Pair(labelInt, num)))
                    } while (cursor.moveToNext())
                    cursor.close()
                }
            }
        }
    }

    private fun getOrganization() {
        val cursor = resolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(Organization.COMPANY, Organization.TITLE, Organization.DEPARTMENT),
            ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.CONTACT_ID + "=?",
            arrayOf(Organization.CONTENT_ITEM_TYPE, sId),
            null
        )
        if (cursor != null) {
            if (cursor.count == 0) {
                return
            }
            if (cursor.moveToFirst()) {
                company = getString(cursor, Organization.COMPANY)
                title = getString(cursor, Organization.TITLE)
                department = getString(cursor, Organization.DEPARTMENT)
                cursor.close()
            }
        }
    }

    private fun getImage() {
        // The file name comes from the formatted name. An empty name gives ".jpg" in filesDir, and
        // contacts with equal names share one path, since FileOutputStream truncates an existing
        // file.
        imagePath = context.filesDir.absolutePath + File.separator + name + ".jpg"
        // With preferHighres true, the provider returns the full-size photo when one exists and
        // the thumbnail otherwise. A null stream means no photo, so imagePath is reset to empty.
        val phoneImageStream =
            ContactsContract.Contacts.openContactPhotoInputStream(
                resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                true
            )
        if (phoneImageStream != null) {
            val fileOutputStream = FileOutputStream(imagePath)
            val buffer = ByteArray(1024)
            var size = 0
            // Copies in 1024-byte chunks, writing only the bytes each read returned, until read
            // signals end of stream with -1.
            while (phoneImageStream.read(buffer).also { size = it } != -1) {
                fileOutputStream.write(buffer, 0, size)
            }
            fileOutputStream.close()
            phoneImageStream.close()
        } else {
            imagePath = ""
        }
    }

    /**
     * Locale.JAPAN needs both language ja and country JP, so Japanese without a country falls to
     * the else branch. Japan orders family then given and drops prefix and middle. Korean or
     * Chinese languages order family, middle, given. All other locales use prefix, given, middle,
     * family.
     */
    private fun makeNameString(prefix: String, given: String, middle: String, family: String): String {
        var name: String
        var list = mutableListOf<String>()
        val locale = Locale.getDefault()
        when {
            locale == Locale.JAPAN -> {
                list.add(family)
                list.add(given)
            }

            locale == Locale.US -> {
                list.add(prefix)
                list.add(given)
                list.add(middle)
                list.add(family)
            }

            else -> {
                if (locale.language == Locale.KOREAN.language || locale.language == Locale.CHINESE.language) {
                    list.add(family)
                    list.add(middle)
                    list.add(given)
                } else {
                    list.add(prefix)
                    list.add(given)
                    list.add(middle)
                    list.add(family)
                }
            }
        }

        // Empty pieces are skipped, each kept piece is followed by one space, and the trailing
        // space is then cut. Under the US locale, given "G" and family "F" with an empty prefix
        // and middle give "G F", and all-empty pieces give "".
        val s = StringBuilder()
        for (namePiece in list) {
            if (namePiece != "") {
                s.append(namePiece)
                s.append(" ")
            }
        }

        name = s.toString()

        if (name != "") {
            name = name.substring(0, name.length - 1)
        }

        return name
    }

    /**
     * Japan orders region, city, neighborhood, street and joins them with no separator. Every
     * other locale, the US included, uses street, neighborhood, city, region joined by single
     * spaces, with the trailing space removed. Empty pieces are always left out.
     */
    private fun makePostalString(street: String, neighborhood: String, city: String, region: String): String {
        var postal: String
        var list = mutableListOf<String>()
        val locale = Locale.getDefault()
        when {
            locale == Locale.JAPAN -> {
                list.add(region)
                list.add(city)
                list.add(neighborhood)
                list.add(street)
            }

            locale == Locale.US -> {
                list.add(street)
                list.add(neighborhood)
                list.add(city)
                list.add(region)
            }

            else -> {
                list.add(street)
                list.add(neighborhood)
                list.add(city)
                list.add(region)
            }
        }

        val s = StringBuilder()

        if (locale == Locale.JAPAN) {
            for (namePiece in list) {
                if (namePiece != "") {
                    s.append(namePiece)
                }
            }

            postal = s.toString()
        } else {
            for (namePiece in list) {
                if (namePiece != "") {
                    s.append(namePiece)
                    s.append(" ")
                }
            }
            postal = s.toString()

            if (postal != "") {
                postal = postal.substring(0, postal.length - 1)
            }
        }

        return postal
    }
}
