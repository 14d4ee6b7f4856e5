/*
 * Hands off to the DAO's setAllGameTimeOn to flag moment game time on.
 */
package app.moments3

internal suspend fun MomentsDatabaseManager.updateGameModeToOnInMoments() {
    repository.momentsDao.setAllGameTimeOn()
}
