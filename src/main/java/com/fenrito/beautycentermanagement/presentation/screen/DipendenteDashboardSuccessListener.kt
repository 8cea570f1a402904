package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener

// Wraps a plain function as a Tasks success listener
internal fun DipendenteDashboardSuccessListener(function: (Any?) -> Unit) =
    OnSuccessListener<Any?> { result ->
        function(result)
    }
