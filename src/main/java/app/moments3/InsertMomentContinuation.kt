/*
 * Saves a moment through the DAO, refreshes the recording duration for media type 3, then syncs
 * its package's game URL.
 */
package app.moments3

internal suspend fun MomentsDatabaseManager.insertMoment(moment: MomentsEntity) {
    // moment insert to db
    repository.momentsDao.updateEntry(moment)
    if (moment.mediaType == 3) {
        repository.updateRecordingDuration(context, moment.uri)
    }

    syncGameUrlForPackage(moment.packageName)
}
