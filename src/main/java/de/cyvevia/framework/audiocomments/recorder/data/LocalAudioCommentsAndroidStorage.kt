/*
 * Stores audio comment records in a Room database and keeps each record's audio file in an audio
 * folder under the app's files directory. Each public call maps between the Room row and
 * LocalAudioCommentEntity, and the returned Rx types are subscribed on the given scheduler.
 * Deleting one record or clearing all of them also deletes the matching audio files.
 */
package de.cyvevia.framework.audiocomments.recorder.data

import android.content.Context

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase

import de.cyvevia.framework.audiocomments.recorder.logic.ILocalAudioCommentsStorage
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID

class LocalAudioCommentsAndroidStorage (private val context: Context, private val scheduler: Scheduler = Schedulers.io())  :
    ILocalAudioCommentsStorage {

    /**
     * Built when the storage is constructed; each instance builds its own database object on the
     * same file name.
     */
    private val db: DatabaseSchema = Room.databaseBuilder(
        context,
        DatabaseSchema::class.java,
        "audio_comments_db"
    ).build()

    override fun getAll(): Single<List<LocalAudioCommentEntity>> {
        return db.audioCommentDao().getAll()
            .map { audioComments ->
                audioComments.map { entity ->
                    map(entity)
                }
            }.subscribeOn(scheduler)
    }

    override fun getById(id: String): Maybe<LocalAudioCommentEntity> {
        return db.audioCommentDao().getById(id).map { map(it) }
            .subscribeOn(scheduler)
    }

    override fun delete(comment: LocalAudioCommentEntity): Completable {
        // The audio file is removed only after the row delete completes; the result of File.delete
        // is ignored, so a missing file does not fail the call.
        return db.audioCommentDao().delete(map(comment)).doOnComplete {
            File(comment.uri).delete()
        }.subscribeOn(scheduler)
    }

    override fun update(comment: LocalAudioCommentEntity): Completable {
        return db.audioCommentDao().insertOrUpdate(map(comment)).subscribeOn(scheduler)
    }

    /**
     * Inserts a row with a random UUID id, a path of uuid.m4a in the audio folder, the creation
     * time in whole seconds (12345 ms becomes 12) and an empty note, then reads it back. The file
     * itself is not created here. If the row cannot be read back, toSingle fails with
     * NoSuchElementException.
     */
    override fun create(seriesId: String, episodeId: String): Single<LocalAudioCommentEntity> {

        val uuid = UUID.randomUUID().toString()
        return db.audioCommentDao().insertOrUpdate(
            AudioComment(
                uuid,
                File(getFilesFolder(), "$uuid.m4a").absolutePath,
                System.currentTimeMillis() / 1000,
                seriesId,
                episodeId,
                ""
            )
        ).andThen(getById(uuid).toSingle()).subscribeOn(scheduler)
    }

    override fun clearAll(): Completable {
        // Files are deleted before the rows; if the table delete then fails, the files are already
        // gone.
        return db.audioCommentDao().getAll().doOnSuccess { audioComments ->
            audioComments.forEach {
                File(it.uri).delete()
            }
        }
            .flatMapCompletable { db.audioCommentDao().deleteAll() }.subscribeOn(scheduler)
    }

    private fun getFilesFolder(): File {
        // Uses the app's external files folder and falls back to internal storage when that
        // returns null; mkdirs runs on every call and does nothing if the folder already exists.
        val folder = context.getExternalFilesDir(null) ?: context.filesDir
        return File(folder, "audio").apply { mkdirs() }
    }

    private fun map(entity: AudioComment) = LocalAudioCommentEntity(
        entity.id,
        entity.uri,
        entity.timestamp,
        entity.seriesId,
        entity.episodeId,
        entity.note
    )

    private fun map(item: LocalAudioCommentEntity) = AudioComment(
        item.id,
        item.uri,
        item.timestamp,
        item.seriesId,
        item.episodeId,
        item.note
    )


    @Entity(
        tableName = "AudioComments"
    )
    class AudioComment(
        @PrimaryKey val id: String,
        val uri: String,
        val timestamp: Long,
        val seriesId: String,
        val episodeId: String,
        val note: String?
    )

    @Dao
    interface AudioCommentDao {
        @Query("SELECT * FROM AudioComments")
        fun getAll(): Single<List<AudioComment>>

        @Query("SELECT * FROM AudioComments WHERE id = :id")
        fun getById(id: String): Maybe<AudioComment>

        @Delete
        fun delete(audioComment: AudioComment): Completable

        @Query("DELETE FROM AudioComments")
        fun deleteAll(): Completable

        // REPLACE makes this both insert and update: a row with the same id is overwritten.
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertOrUpdate(audioComment: AudioComment): Completable
    }

    @Database(entities = [AudioComment::class], version = 1)
    abstract class DatabaseSchema : RoomDatabase() {
        abstract fun audioCommentDao(): AudioCommentDao
    }
}
