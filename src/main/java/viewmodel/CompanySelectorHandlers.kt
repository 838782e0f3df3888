package viewmodel

import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment

/**
 * The company selector layout's handlers variable; it holds the fragment they act on.
 */
class CompanySelectorHandlers(val fragment: CompanySelectorFragment)
