/*
 * Sets one moment's trash state through the DAO, matched by its id.
 */
package app.moments2

import com.motorola.gamemode.moments.MediaViewerViewModel

suspend fun updateMoment(viewModel: MediaViewerViewModel, momentId: String, state: Int) {
    viewModel.getMOmentsRepo().momentsDao.updateTrashTypeByUri(momentId, state)
}
