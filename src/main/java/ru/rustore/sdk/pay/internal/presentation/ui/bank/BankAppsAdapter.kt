/*
 * Backs a RecyclerView in one of three fixed modes: bank apps, coupons, or payment method chips.
 * The items and handler fields change meaning by mode: in modes 0 and 1 items is the list and
 * handler the click callback, while in mode 2 items holds the callback and handler the
 * AsyncListDiffer. getItemViewType splits mode 2 rows by payment method subtype,
 * onCreateViewHolder turns that number into a holder, and onBindViewHolder fills the holder and
 * sets its click listener from the current row.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.UnknownPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.model.Segment
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodDiffCallback
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.NewCardViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SavedCardViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SberPayViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SbpViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

// Shows bank apps, coupons or payment methods, depending on the mode it was created with.
internal class BankAppsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These name the adapter's mode, set once per instance; the per-row view types 1 to 4 in
     * payment method mode are a separate numbering.
     */
    companion object {
        private const val BANK_APP_ITEM_VIEW_TYPE = 0
        private const val COUPON_ITEM_VIEW_TYPE = 1
        private const val PAYMENT_METHOD_ITEM_VIEW_TYPE = 2
    }

    /**
     * Fixed at construction; every override switches on it first.
     */
    private val viewType: Int
    private val items: Any
    private val handler: Any

    /**
     * The callback is typed (Nothing) -> Unit so that any callback type fits. Mode 0 expects
     * ArrayList<BankApp> with a (BankApp) -> Unit callback, and mode 1 expects
     * ArrayList<CouponUiModel> with a j0 that takes the coupon's CouponId. A mismatch surfaces
     * later as a ClassCastException.
     */
    constructor(items: ArrayList<*>, onClick: (Nothing) -> Any?, viewType: Int) {
        this.viewType = viewType
        // The list is kept by reference, so rows show the caller's later edits only once the
        // caller notifies the adapter; this class never changes it.
        this.items = items
        handler = onClick
    }

    constructor(onClick: (PaymentMethod) -> Unit) {
        viewType = PAYMENT_METHOD_ITEM_VIEW_TYPE
        items = onClick
        // The differ compares submitted lists off the main thread and dispatches the resulting
        // inserts, moves and changes to this adapter.
        handler = AsyncListDiffer(this, PaymentMethodDiffCallback(1) as DiffUtil.ItemCallback<UiPaymentMethodItem>)
    }

    /** The payment method mode's differ: the pay sheet submits its chips here. */
    @Suppress("UNCHECKED_CAST")
    val differ: AsyncListDiffer<UiPaymentMethodItem> get() = handler as AsyncListDiffer<UiPaymentMethodItem>

    /**
     * Modes 0 and 1 fall through to the default, which gives 0 for every row, so their holders are
     * picked by mode alone. In mode 2 the number follows the row's payment method: a list of a
     * saved card then SBP yields 3 then 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            PAYMENT_METHOD_ITEM_VIEW_TYPE -> {
                // A null entry throws here rather than being shown.
                val item = (handler as AsyncListDiffer<UiPaymentMethodItem?>).currentList[position]
                    ?: throw IllegalStateException("Invalid payment method item")
                // This when has no else, so adding a PaymentMethod subtype stops it compiling
                // until a branch is added here and a matching holder in onCreateViewHolder.
                when (item.paymentMethod) {
                    is BankCardPaymentMethod -> 1
                    is SavedBankCardPaymentMethod -> 3
                    is SbpPaymentMethod -> 2
                    is SberPayPaymentMethod -> 4

                    is UnknownPaymentMethod -> throw IllegalStateException("Invalid payment method")
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Any mode other than 0 and 1 reads the differ, so the first constructor must receive 0 or 1,
     * otherwise the cast to AsyncListDiffer throws ClassCastException.
     */
    override fun getItemCount(): Int = when (viewType) {
        BANK_APP_ITEM_VIEW_TYPE -> (items as ArrayList<*>).size
        COUPON_ITEM_VIEW_TYPE -> (items as ArrayList<*>).size
        else -> (handler as AsyncListDiffer<*>).currentList.size
    }

    /**
     * The parameter viewType shadows the field, so this.viewType selects the mode and the bare
     * name is the per-row number from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        BANK_APP_ITEM_VIEW_TYPE -> BankAppViewHolder(parent, handler as (app: BankApp) -> Unit)
        COUPON_ITEM_VIEW_TYPE -> CouponViewHolder(parent, handler as kotlinx.coroutines.j0)
        else -> {
            // Each payment holder gets the callback kept in items; a number with no branch here
            // throws.
            when (viewType) {
                2 -> SbpViewHolder(
                    parent,
                    items as ((PaymentMethod) -> Unit),
                )
                1 -> NewCardViewHolder(
                    parent,
                    items as ((PaymentMethod) -> Unit),
                )
                3 -> SavedCardViewHolder(
                    parent,
                    items as ((PaymentMethod) -> Unit),
                )
                4 -> SberPayViewHolder(
                    parent,
                    items as ((PaymentMethod) -> Unit),
                )

                else -> throw IllegalStateException("Invalid view type")
            }
        }
    }

    /**
     * The click listener is set again on every bind, so a recycled holder reports the item at its
     * new position rather than the one it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            BANK_APP_ITEM_VIEW_TYPE -> {
                holder as BankAppViewHolder
                (items as ArrayList<BankApp>)[position].also {
                    holder.bankAppLogo?.let { logo -> ImageLoader.loadImage(logo, it.logo.value, R.drawable.sdk_pay_ic_empty_bank_logo) }
                    holder.bankAppName?.text = it.info.name
                    holder.itemView.setOnClickListener { _ ->
                        (holder.onClick.invoke(it))
                    }
                }
            }
            COUPON_ITEM_VIEW_TYPE -> {
                holder as CouponViewHolder
                (items as ArrayList<CouponUiModel>)[position].also { item ->
                    holder.couponItem?.apply {
                        // The click reports the coupon's id, not the whole model, to the holder's
                        // callback.
                        setOnClickListener {
                            (holder.onClick.invoke(item.id))
                        }
                        // Selected coupons take the selected background of their segment,
                        // unselected ones the plain one, and a segment outside A to D falls back
                        // to segment A's drawable. For example, selected with segment C gives
                        // sdk_pay_bg_coupon_selected_segment_c, and unselected with another
                        // segment gives sdk_pay_bg_coupon_segment_a.
                        setBackground(context.getDrawable(
                            if (item.selected && item.segment == Segment.A) {
                                R.drawable.sdk_pay_bg_coupon_selected_segment_a
                            } else if (item.selected && item.segment == Segment.B) {
                                R.drawable.sdk_pay_bg_coupon_selected_segment_b
                            } else if (item.selected && item.segment == Segment.C) {
                                R.drawable.sdk_pay_bg_coupon_selected_segment_c
                            } else if (item.selected && item.segment == Segment.D) {
                                R.drawable.sdk_pay_bg_coupon_selected_segment_d
                            } else if (item.selected) {
                                R.drawable.sdk_pay_bg_coupon_selected_segment_a
                            } else {
                                if (item.segment == Segment.A) {
                                    R.drawable.sdk_pay_bg_coupon_segment_a
                                } else if (item.segment == Segment.B) {
                                    R.drawable.sdk_pay_bg_coupon_segment_b
                                } else if (item.segment == Segment.C) {
                                    R.drawable.sdk_pay_bg_coupon_segment_c
                                } else if (item.segment == Segment.D) {
                                    R.drawable.sdk_pay_bg_coupon_segment_d
                                } else {
                                    R.drawable.sdk_pay_bg_coupon_segment_a
                                }
                            }
                        ))
                    }
                    holder.nominalView?.text = item.nominal
                    holder.descriptionView?.text = item.description
                    holder.intervalView?.text = item.timeInterval
                    // GONE rather than INVISIBLE, so an unselected row reserves no space for the
                    // check.
                    holder.selectedCheck?.visibility = if (item.selected) View.VISIBLE else View.GONE
                }
            }
            else -> {
                // A null entry leaves the holder as it was last bound.
                val item = (handler as AsyncListDiffer<UiPaymentMethodItem?>).currentList[position] ?: return
                when (holder) {
                    is SbpViewHolder -> {
                        // The safe cast returns without binding when the row's method does not
                        // match the holder's kind, which leaves any earlier listener and
                        // background in place.
                        val method = item.paymentMethod as? SbpPaymentMethod ?: return
                        holder.itemView.setOnClickListener { holder.onClick.invoke(method) }
                        val itemView = holder.itemView
                        // Selection is shown only through the background drawable, and the same
                        // choice repeats for each payment holder.
                        itemView.background = itemView.context.getDrawable(
                            if (item.selected) R.drawable.sdk_pay_selected_payment_method_background
                            else R.drawable.sdk_pay_payment_method_background
                        )
                    }
                    is NewCardViewHolder -> {
                        val method = item.paymentMethod as? BankCardPaymentMethod ?: return
                        holder.itemView.setOnClickListener { holder.onClick.invoke(method) }
                        val itemView = holder.itemView
                        itemView.background = itemView.context.getDrawable(
                            if (item.selected) R.drawable.sdk_pay_selected_payment_method_background
                            else R.drawable.sdk_pay_payment_method_background
                        )
                    }
                    is SavedCardViewHolder -> {
                        val method = item.paymentMethod as? SavedBankCardPaymentMethod ?: return
                        val itemView = holder.itemView
                        itemView.setOnClickListener { holder.onClick.invoke(method) }
                        itemView.background = holder.itemView.context.getDrawable(
                            if (item.selected) R.drawable.sdk_pay_selected_payment_method_background
                            else R.drawable.sdk_pay_payment_method_background
                        )
                        // Saved cards also show the bank icon with a bank logo fallback drawable,
                        // the card number text, and the payment system icon with no fallback.
                        ImageLoader.loadImage(holder.bankIcon as ImageView, method.bankIcon.value, R.drawable.sdk_pay_ic_bank_logo)
                        (holder.cardNumber as TextView).text = method.cardNumber
                        ImageLoader.loadImage(holder.paymentSystemIcon as ImageView, method.paymentSystem.value, null)
                    }
                    is SberPayViewHolder -> {
                        val method = item.paymentMethod as? SberPayPaymentMethod ?: return
                        holder.itemView.setOnClickListener { holder.onClick.invoke(method) }
                        val itemView = holder.itemView
                        itemView.background = itemView.context.getDrawable(
                            if (item.selected) R.drawable.sdk_pay_selected_payment_method_background
                            else R.drawable.sdk_pay_payment_method_background
                        )
                    }
                }
            }
        }
    }
}
