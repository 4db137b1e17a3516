package bargain

/**
 * What the counter-offer page shows. Each field is optional: a null field leaves its view as it
 * is, so one state may change only part of the page.
 */
data class BargainState(
    val equipName: String? = null,
    val clearIconVisibility: Int? = null,
    val totalPriceFen: Long? = null,
    val priceText: String? = null,
    val oddsText: String? = null,
    val oddsTextColor: Int? = null,
    val gradeText: String? = null,
    val priceHint: String? = null,
    val bargainNumText: String? = null,
    val oddsPriceTips: String? = null,
    val equipImageUrl: String? = null,
    val bargainMsg: String? = null,
    val bargainSubMsg: String? = null,
    val remainCountText: String? = null,
    val discountList: List<Double>? = null,
    val selectedDiscountIndex: Int? = null
)
