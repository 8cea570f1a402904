/*
 * Orders LavoroModel items ascending by data_lavoro converted through CommonMethod.toTimestamp;
 * compareValues puts a null result before any other value.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.CommonMethod

class LavoroDataComparator<T>: Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(CommonMethod.toTimestamp((first as LavoroModel?)?.data_lavoro),
            CommonMethod.toTimestamp((second as LavoroModel?)?.data_lavoro))
    }
}
