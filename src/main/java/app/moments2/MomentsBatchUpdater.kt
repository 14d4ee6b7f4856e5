/*
 * Applies one trash state to every listed moment id through the repository.
 */
package app.moments2

import com.motorola.gamemode.moments.MomentsViewModel

suspend fun updateMoments(viewModel: MomentsViewModel, momentIds: List<String>, state: Int) {
    viewModel.getMOmentsRepo().updateItemListTrashValue(momentIds, state)
}
