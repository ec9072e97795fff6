package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import java.util.List;

import org.parceler.Parcel;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

/**
 * The user's resources as the API gives them: the clients, the selected one, the login
 * permissions and whether permission photos may be changed.
 */
@Parcel
public class ClientsResource {
    List<Client> clients;
    Client selectedClient;
    LoginPermissions loginPermissions;
    Boolean blockPhotoChange;

    public List<Client> getClients() {
        return clients;
    }

    public Client getSelectedClient() {
        return selectedClient;
    }

    public LoginPermissions getLoginPermissions() {
        return loginPermissions;
    }

    public void setLoginPermissions(LoginPermissions loginPermissions) {
        this.loginPermissions = loginPermissions;
    }

    public void setPermissions(LoginPermissions permissions) {
        setLoginPermissions(permissions);
    }

    public Boolean getBlockPhotoChange() {
        return blockPhotoChange;
    }
}
