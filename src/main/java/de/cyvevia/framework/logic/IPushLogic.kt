package de.cyvevia.framework.logic

/**
 * The data module's push logic.
 */
interface IPushLogic
