/*
 * Reads the context profiles that the login presenter saved in LocalDataSource and shows them as a
 * simple list, each row labelled by ArrayAdapter with the profile's toString. A tap returns that
 * profile's URL and finishes, so the caller must start this activity for a result to receive it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.network.LocalDataSource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;

/**
 * Lists the contexts of the login in progress; the chosen one's URL is the result, as
 * "REQUEST_BASE_URL".
 */
public class ContextProfilesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ContextProfile> profiles = LocalDataSource.getInstance(this).getContextProfiles();
        ListView list = new ListView(this);
        // A ListView saves its state, such as scroll position, only if it has an id.
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, profiles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same list given to the adapter, so the row and the URL match.
            setResult(RESULT_OK, new Intent().putExtra("REQUEST_BASE_URL", profiles.get(position).getUrl()));
            finish();
        });
        setContentView(list);
    }
}
