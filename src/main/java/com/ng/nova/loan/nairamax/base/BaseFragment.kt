/*
 * Provides a generic fragment base that wires a view binding and a view model together. onCreate
 * makes the view model from the subclass's second type argument, and onCreateView inflates and
 * keeps the binding. onViewCreated attaches Orbit state and side-effect observers before calling
 * initView, and onDestroyView drops the binding. handleUiEffect shows toasts and a loading dialog
 * that is created lazily.
 */
package com.ng.nova.loan.nairamax.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ng.nova.loan.nairamax.widget.LoadingDialog
import app.util.StringDecoder
import java.lang.reflect.ParameterizedType
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.observe

/**
 * A subclass must extend this class directly with concrete type arguments, or createViewModel
 * cannot read VM.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {
    lateinit var viewModel: VM
        private set
    private var _binding: VB? = null
    // The dialog is created lazily, on first use.
    private val loading: LoadingDialog? by lazy {
        try {
            LoadingDialog(requireContext())
        } catch (e: Exception) {
            // requireContext() may throw if called at the wrong time; swallow and return null
            e.printStackTrace()
            null
        }
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    open fun initView() {}
    abstract fun render(state: Any?)
    open fun handleEffect(effect: Any) {}

    // Safe binding access
    val binding: VB
        get() = _binding ?: error(StringDecoder.a("", ""))


    fun handleUiEffect(effect: UiEffect) {
        when (effect) {
            is UiEffect.Toast -> {
                // requireContext throws if the fragment is no longer attached.
                Toast.makeText(requireContext(), effect.text, Toast.LENGTH_SHORT).show()
            }
            is UiEffect.Loading -> {
                if (effect.show) loading?.show()
                else loading?.dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are attached before initView, so state can arrive while the view is still
        // being set up.
        observeMvi()
        initView()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // Index 1 is VM, because index 0 is VB. With a subclass two levels deep, genericSuperclass
        // may not be parameterized and the cast throws. ViewModelProvider(this) scopes the model
        // to this fragment.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        return ViewModelProvider(this).get(type)
    }

    open fun observeMvi() {
        // View models that are not Orbit containers are not observed, so render and handleEffect
        // are never called for them.
        if (viewModel is ContainerHost<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val orbitViewModel = viewModel as ContainerHost<Any, Any>
            orbitViewModel.observe(
                viewLifecycleOwner,
                state = ::render,
                sideEffect = ::handleEffect
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding destroyed views. Reading binding
        // after this throws until the next onCreateView.
        _binding = null
    }
}
