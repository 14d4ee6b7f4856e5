/*
 * Re-syncs the image URL of each stored game detail row and does nothing when the DAO returns
 * null.
 */
package app.moments3

internal suspend fun MomentsDatabaseManager.syncAndUpdateGameUrl() {
    val gameDetails: List<GameDetailEntity>? = repository.gameDetailDao.getDetails()
    if (gameDetails == null) {
        return
    }

    for (gameDetailEntity in gameDetails) {
        repository.synImageURL(gameDetailEntity, this.eventBus)
    }
}
