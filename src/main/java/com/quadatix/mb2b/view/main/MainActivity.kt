/*
 * Hosts the app's main screen. It works out the current customer from the device's phone identity,
 * then builds a navigation drawer whose items swap fragments into the R.id.main container.
 * onCreate gets three activity-scoped view models and observes the customer: a null customer opens
 * a blocking dialog that closes the app, and the first non-null customer builds the drawer. The
 * drawer shows the favorite count and the cart amount as badges. It stores the selected item in
 * the main view model, so a recreated activity restores the selection without loading the fragment
 * again. Back presses go to the current fragment through OnBackPressed.
 */
package com.quadatix.mb2b.view.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Menu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.zsmb.materialdrawerkt.builders.drawer
import co.zsmb.materialdrawerkt.draweritems.badge
import co.zsmb.materialdrawerkt.draweritems.badgeable.primaryItem
import co.zsmb.materialdrawerkt.draweritems.divider
import com.quadatix.mb2b.R
import com.quadatix.mb2b.view.cart.CartFragment
import com.quadatix.mb2b.view.cart.CartViewModel
import com.quadatix.mb2b.view.catalog.CatalogFragment
import com.quadatix.mb2b.view.favorites.FavoriteFragment
import com.quadatix.mb2b.view.favorites.FavoriteViewModel
import com.quadatix.mb2b.view.home.HomeFragment
import com.quadatix.mb2b.view.info.InfoFragment
import com.quadatix.mb2b.view.orders.OrdersFragment
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.holder.StringHolder
import com.tbruyelle.rxpermissions2.RxPermissions

class MainActivity : AppCompatActivity() {

    private lateinit var mainViewModel : MainViewModel
    private lateinit var cartViewModel: CartViewModel
    private lateinit var favoriteViewModel: FavoriteViewModel

    /**
     * Stays null until setDrawer has finished. The customer observer checks it, so the drawer is
     * built only once even if the customer value is emitted again.
     */
    private var mainDrawer : Drawer? = null

    private fun setDrawer(){
        val drawer = drawer {
            primaryItem("Главная") {
                icon = R.drawable.ic_shop
                identifier = R.id.nav_home.toLong()
                selectedColorRes = R.color.colorPrimaryDark
            }
            divider {  }
            primaryItem("Каталог товаров") {
                icon = R.drawable.ic_grid
                identifier = R.id.nav_products.toLong()
                selectedColorRes = R.color.colorPrimaryDark
            }
            primaryItem("Избранное"){
                icon = R.drawable.ic_favorite
                identifier = R.id.nav_favorites.toLong()
                selectedColorRes = R.color.colorPrimaryDark
                // The badge text set here is only a placeholder; the favoriteItems observer in
                // setDrawer replaces it with the list size.
                badge ("favorites"){
                    colorRes = R.color.colorFavoriteTint
                }
            }
            divider {  }
            primaryItem("Корзина"){
                icon = R.drawable.ic_cart
                identifier = R.id.nav_cart.toLong()
                selectedColorRes = R.color.colorPrimaryDark
                // This starts with the same placeholder text, but the cartItems observer replaces
                // it with the formatted cart amount.
                badge ("favorites"){
                    colorRes = R.color.colorInCartTint
                }
            }
            primaryItem("Покупки"){
                icon = R.drawable.ic_moneybag
                identifier = R.id.nav_orders.toLong()
                selectedColorRes = R.color.colorPrimaryDark
            }
            primaryItem("О приложении"){
                icon = R.drawable.b2b
                identifier = R.id.nav_info.toLong()
                selectedColorRes = R.color.colorPrimaryDark
            }
            primaryItem("Выход") {
                identifier = R.id.nav_exit.toLong()
                selectedColorRes = R.color.colorPrimaryDark
            }
            divider { }
            // The listener stores the clicked identifier in drawerSelection before switching
            // fragments, so a recreated activity can restore the selection. Returning false leaves
            // the click unconsumed, so the drawer still applies closeOnClick.
            onItemClick { _, _, drawerItem ->
                mainViewModel.drawerSelection.value = drawerItem.identifier
                when (drawerItem.identifier) {
                    R.id.nav_home.toLong() -> homeFragment()
                    R.id.nav_products.toLong() -> catalogFragment()
                    R.id.nav_cart.toLong() -> cartFragment()
                    R.id.nav_favorites.toLong() -> favoritesFragment()
                    R.id.nav_orders.toLong() -> ordersFragment()
                    R.id.nav_info.toLong() -> infoFragment()
                    R.id.nav_exit.toLong() -> finishAffinity()
                }
                false
            }
            closeOnClick = true
            actionBarDrawerToggleEnabled = true
            // This needs the toolbar from activity_main, which onCreate inflates before any
            // customer can arrive.
            toolbar = findViewById(R.id.toolbar)
            headerViewRes = R.layout.nav_header_main
            translucentStatusBar = false
        }

        // When the list itself is null, it?.size.toString() gives the text "null", not "0".
        favoriteViewModel.favoriteItems.observe(this, Observer {
            drawer.updateBadge(R.id.nav_favorites.toLong(), StringHolder(it?.size.toString()))
        })

        cartViewModel.cartItems.observe(this, Observer {
            // This runs whenever cartItems changes, but it reads the current cartAmount value. For
            // example, 1234.5 shows as "1234.50", with the decimal separator taken from the
            // default locale. A null amount prints as "null".
            drawer.updateBadge(R.id.nav_cart.toLong(), StringHolder(String.format("%.2f", cartViewModel.cartAmount.value)))
        })

        val customerTextView = drawer.header.findViewById<TextView>(R.id.customerTextView)
        // The name is read once, when the drawer is built; later changes to the customer do not
        // update the header.
        customerTextView.text = mainViewModel.customer.value?.name

        // Both loads start after the badge observers are registered, so their results reach the
        // badges.
        cartViewModel.getCart()
        favoriteViewModel.getFavorite()

        // On first creation nothing is stored yet, so Home is selected with the listener fired
        // (true), which loads HomeFragment. After recreation the stored item is selected with the
        // listener off, because the fragment manager has already restored the fragment.
        val selection = mainViewModel.drawerSelection.value
        if (selection == null) {
            drawer.setSelection(R.id.nav_home.toLong(), true)
        } else {
            drawer.setSelection(selection, false)
        }

        mainDrawer = drawer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        // ViewModelProviders.of(this) scopes each model to this activity, so its LiveData values
        // survive configuration changes.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
        favoriteViewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        // The observer is registered before initCustomerByPhoneNumber runs, so it sees the result
        // of the lookup.
        mainViewModel.customer.observe(this, Observer {
            when {
                it == null -> closeApplication()
                mainDrawer == null -> setDrawer()
            }
        })

        // A recreated activity still has its customer in the view model, so the permission request
        // and lookup run only when no customer is known yet.
        if (mainViewModel.customer.value == null){
            initCustomerByPhoneNumber()
        }
    }

    /**
     * Both phone permissions are requested at runtime through RxPermissions just below, before the
     * TelephonyManager calls run.
     */
    @SuppressLint("MissingPermission")
    fun initCustomerByPhoneNumber(){
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // The first lambda handles the emitted permission result. The second lambda only shows the
        // stream error's message as a toast.
        RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS).subscribe(
            {
                try {
                    // Fallback chain for the customer key: line number, then device id, then
                    // ANDROID_ID. Each step keeps only letters, digits and spaces, so "+7 (900)
                    // 123-45-67" becomes "7 900 1234567". A missing line number or a device id
                    // that can't be read moves on to the next step; a null ANDROID_ID ends in the
                    // close dialog.
                    var phone = manager.line1Number.orEmpty().replace("""[^A-Za-z0-9 ]""".toRegex(), "")
                    if (phone.isEmpty())
                        // Reading deviceId may throw SecurityException; that exception becomes
                        // null here, so the chain falls through to the next step.
                        phone = (try { manager.deviceId } catch (e: SecurityException) { null }).orEmpty().replace("""[^A-Za-z0-9 ]""".toRegex(), "")
                    if (phone.isEmpty())
                        // Unlike the two steps above, ANDROID_ID is used as is, without filtering
                        // out characters.
                        phone = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

                    // The phone is stored before initCustomers so that closeApplication can show
                    // it in its dialog if the lookup fails.
                    mainViewModel.phone.value = phone
                    mainViewModel.initCustomers(phone)

                } catch (ex: Exception) {
                    // Any exception during the lookup leads to the same close dialog as a null
                    // customer.
                    closeApplication()
                }
            },
            {
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Shows a dialog that can't be dismissed by back or outside taps. Its only button finishes
     * every activity in the task. The message includes the phone value, which prints as "null"
     * when none was set.
     */
    private fun closeApplication (){
        val adb = AlertDialog.Builder(this)
        adb.setTitle("Определение клиента")
        adb.setIcon(android.R.drawable.ic_dialog_alert)
        adb.setCancelable(false)
        val message = String.format("Неудалось определить клиента, по номеру телефона !\n%s", mainViewModel.phone.value)
        adb.setMessage(message)
        adb.setPositiveButton("Закрыть"){ _: DialogInterface?, _: Int ->
            finishAffinity()
        }
        adb.create().show()
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.main)
        // The fragment in R.id.main decides what happens: true lets the default back handling run,
        // and false keeps the press inside the fragment.
        if ((fragment as? OnBackPressed)?.onBackPressed() ?: throw NullPointerException()) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Each switch replaces the container with a new instance and adds nothing to the back stack,
     * so back presses are handled only through onBackPressed above.
     */
    fun homeFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, HomeFragment.newInstance()).commit()
    }

    fun ordersFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, OrdersFragment.newInstance()).commit()
    }

    fun favoritesFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, FavoriteFragment.newInstance()).commit()
    }

    fun cartFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, CartFragment.newInstance()).commit()
    }

    fun catalogFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, CatalogFragment.newInstance()).commit()
    }

    fun infoFragment(){
        supportFragmentManager.beginTransaction().replace(R.id.main, InfoFragment.newInstance()).commit()
    }
}
