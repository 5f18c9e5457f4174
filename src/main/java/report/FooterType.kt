package report

/** The layouts a FooterView can inflate into its stub. */
enum class FooterType(val layoutResource: Int);
