/*
 * Lets a user sign in with one fixed credential pair, then opens SettingsActivity. The sign-in
 * button validates both fields and stores the accepted user through the Room UserDao. It then
 * starts SettingsActivity with a fade transition and finishes itself. The action-bar home arrow
 * acts as back.
 */
package com.welrolor.baasinternationalgroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Dao.UserDao;
import com.welrolor.baasinternationalgroup.utils.room.Entity.UserEntity;

import java.util.Objects;

public class LoginActivity extends AppCompatActivity {

    private EditText ed_email_login,ed_pass_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Login Settings");


        ed_email_login=findViewById(R.id.ed_email_login);
        ed_pass_login=findViewById(R.id.ed_pass_login);

        GlideImageViewbg(R.drawable.logo, findViewById(R.id.iv_logo));

        findViewById(R.id.btn_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String username=ed_email_login.getText().toString();
                String password=ed_pass_login.getText().toString();

                // Checks run in order, so only the first failing check reports: empty username,
                // then empty password, then the credential match. The username match ignores case
                // but the password must match exactly. For example, "APIUSER"/"apiuser" passes,
                // while "apiuser"/"APIUSER" shows the toast.
                if(username.equalsIgnoreCase(""))
                {
                    ed_email_login.setError("Enter user name");
                }else if(password.equalsIgnoreCase(""))
                {
                    ed_pass_login.setError("Enter password");
                }else if(username.equalsIgnoreCase("apiuser")&&password.equals("apiuser"))
                {
                    insertUser(username,password);
                    Intent intent=new Intent(LoginActivity.this,SettingsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    // Finishing here takes the login screen off the back stack, so back from
                    // SettingsActivity does not return to it.
                    finish();

                }else {
                    Toast.makeText(LoginActivity.this, "Invalid credential", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void insertUser(String username, String password) {
        UserDao userDao = AppDatabase.getAppDatabase(this).getUserDao();
        // The user table is cleared through deleteAll before the new entity, with the fixed uid
        // 2332, is inserted.
        userDao.deleteAll();

        UserEntity userEntity=new UserEntity();

        userEntity.setUid(2332);
        userEntity.setUserName(username);
        userEntity.setPassword(password);

        userDao.insertUser(userEntity);

    }

    /**
     * Loads the drawable resource into the view through Glide, with the request tied to this
     * activity's lifecycle.
     */
    public void GlideImageViewbg(int img, ImageView imageView){

        Glide.with(this)
                .load(img)
                .into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow enabled in onCreate is treated as a back press, and returning true ends
        // further handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
