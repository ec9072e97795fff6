/*
 * Photo upload part of a service contract; GpsService extends it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.ServiceResponse;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface ImageService {
    /**
     * The callback receives either the server's answer for this one upload or its failure.
     */
    void uploadImage(FileData fileData, int personId, Callback<ServiceResponse> callback);

    /** Cancels the uploads still running. */
    void dispose();
}
