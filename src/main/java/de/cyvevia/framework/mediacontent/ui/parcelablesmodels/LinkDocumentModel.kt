/*
 * Holds one link teaser document as an Android Parcelable, built either from its ten fields or by
 * copying any ILinkDocument. writeToParcel and createFromParcel share one fixed field order, so
 * both must change together.
 */
package de.cyvevia.framework.mediacontent.ui.parcelablesmodels

import android.os.Parcel
import android.os.Parcelable
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ILinkDocument
import de.cyvevia.framework.parcerableModels.media.image.MediaImageModel
import de.cyvevia.framework.parcerableModels.media.video.Link
import java.util.Date

class LinkDocumentModel(

    override val docFormat: String?,
    override val themeType: String?,
    override val timeStamp: Date?,
    override val sophoraId: String?,
    override val uuid: String?,
    override val teaserTitle: String?,
    override val teaserText: String?,
    override val image: MediaImageModel?,
    override val highlighted: Boolean?,
    override val link: Link?

) : ILinkDocument, Parcelable {

    /**
     * The write order is the wire format, and createFromParcel reads the same fields in the same
     * sequence. Moving one write shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docFormat)
        parcel.writeString(themeType)
        parcel.writeSerializable(timeStamp)
        parcel.writeString(sophoraId)
        parcel.writeString(uuid)
        parcel.writeString(teaserTitle)
        parcel.writeString(teaserText)
        parcel.writeParcelable(image, flags)
        // Presence flag first, value only when highlighted is set
        parcel.writeInt(if (highlighted != null) 1 else 0)
        if (highlighted != null) {
            // For example, false writes 1 then 0, true writes 1 then 1, and null writes only 0.
            parcel.writeInt(if (highlighted) 1 else 0)
        }
        parcel.writeParcelable(link, flags)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LinkDocumentModel> {

        override fun createFromParcel(parcel: Parcel): LinkDocumentModel {
            // For highlighted, the reader takes the presence int first and reads a second int only
            // when that first int is nonzero, mirroring the writer.
            return LinkDocumentModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(LinkDocumentModel::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readParcelable(LinkDocumentModel::class.java.classLoader)
            )
        }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<LinkDocumentModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The image is converted to MediaImageModel only when the source has one, while link is always
     * passed to the Link constructor.
     */
    constructor(linkDocument: ILinkDocument) : this(

        linkDocument.docFormat,
        linkDocument.themeType,
        linkDocument.timeStamp,
        linkDocument.sophoraId,
        linkDocument.uuid,
        linkDocument.teaserTitle,
        linkDocument.teaserText,
        linkDocument.image?.let { MediaImageModel(it) },
        linkDocument.highlighted,
        Link(linkDocument.link)
    )
}
